/*
 * Shows which number the PIN went to, built from the country's calling code and the typed phone
 * number, and checks the typed PIN against the one passed in the extras. On a match it forwards
 * every extra it received to RegistrationActivity and finishes, so Back does not return to the PIN
 * screen.
 */
package com.pelvatro.activities.sms_verification;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvatro.quiz.RegistrationActivity;
import com.pelvatro.quiz.components.views.BaseView;
import com.pelvatro.quiz.models.Country;
import com.pelvatro.superenglishandtwibible.R;

/**
 * Second step of a phone registration: the user types the PIN that the server sent to the number
 * (extra pin_key). The right PIN goes on to the registration form with this screen's extras; a
 * wrong one is refused.
 */
public class SMSVerificationActivity extends BaseView {
    public EditText pinInput;
    public String pin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sms_verification_layout);
        setStatus();
        Bundle extras = getIntent().getExtras();
        // Precondition: the launching Intent carries pin_key, country_key and phone_number_key.
        pin = extras.getString("pin_key");
        Country country = extras.getParcelable("country_key");
        ((TextView) findViewById(R.id.message)).setText(getString(R.string.enter_pin_sent_to,
                country.getCallingCode() + " " + extras.getString("phone_number_key")));
        pinInput = findViewById(R.id.pin);
        findViewById(R.id.verify).setOnClickListener(view -> verify());
    }

    public void verify() {
        // Spaces around the input are ignored, so " 1234 " matches a pin of "1234"; otherwise the
        // comparison is exact and case-sensitive.
        if (!pinInput.getText().toString().trim().equals(pin)) {
            pinInput.setError(getString(R.string.wrong_pin));
            return;
        }
        Intent intent = new Intent(this, RegistrationActivity.class);
        intent.putExtras(getIntent().getExtras());
        startActivity(intent);
        finish();
    }
}
