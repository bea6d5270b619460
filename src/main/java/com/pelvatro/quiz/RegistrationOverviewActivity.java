/*
 * Introductory registration screen whose two buttons open either the sample quiz
 * (SamplePlayActivity) or the registration flow, which starts at CountryPicker.
 */
package com.pelvatro.quiz;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelvatro.quiz.components.views.BaseView;
import com.pelvatro.superenglishandtwibible.R;

public class RegistrationOverviewActivity extends BaseView implements View.OnClickListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registration_overview_layout);

        setStatus();

        findViewById(R.id.play_sample).setOnClickListener(this);
        findViewById(R.id.continue_registration).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener, and any other id does nothing. This activity is not
        // finished here, so Back from either screen returns to it.
        switch (v.getId()) {
            case R.id.play_sample:
                startActivity(new Intent(this, SamplePlayActivity.class));
                break;

            case R.id.continue_registration:
                startActivity(new Intent(this, CountryPicker.class));
                break;
        }
    }
}
