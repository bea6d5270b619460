/*
 * Collects or edits the user's profile and posts it as users@registerUser or users@updateUser.
 * onCreate picks the mode from the extras and fills the form from the stored user, from sign-in
 * data, or from a user passed in the extras. The mobile number, calling code and country uid are
 * kept in fields, not on the form, and go into the request unchanged. The church is chosen on
 * another screen and comes back through onActivityResult. submit checks the required fields, and
 * onSuccess stores the returned JSON under user_data_key.
 */
package com.pelvatro.quiz;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.android.volley.VolleyError;
import com.pelvatro.christian_community.models.User;
import com.pelvatro.dataModels.SignInDataModel;
import com.pelvatro.quiz.components.views.BaseView;
import com.pelvatro.quiz.models.Church;
import com.pelvatro.quiz.models.Country;
import com.pelvatro.superenglishandtwibible.R;

import app.core.data.AppPreferences;
import app.core.data.JsonCallback;
import app.dialog.LoadingDialog;
import app.core.utils.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Last step of registration: the user's details. Submitting sends them to the server, which
 * answers the stored user (uid included); that user is kept in AppPreferences, where every screen
 * finds it. With extra is_update, or without a country, the form opens with the stored user and
 * updates it.
 */
public class RegistrationActivity extends BaseView implements JsonCallback {
    /**
     * Request code for the church picker, matched in onActivityResult.
     */
    public static final int CHURCH_REQUEST = 1;
    public EditText nameInput, emailInput, titleInput, assemblyInput;
    public RadioGroup genderGroup;
    public Button churchButton;
    public LoadingDialog loadingDialog;
    public boolean isUpdate;
    public User storedUser;
    /**
     * churchCode and photo start empty, and fill or the church picker replace them. submit tests
     * churchCode for both null and empty because fill copies whatever the user holds.
     */
    public String mobile, callingCode, countryUid, churchCode = "", photo = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registration_layout);
        setStatus();
        loadingDialog = new LoadingDialog(this);
        nameInput = findViewById(R.id.full_name);
        emailInput = findViewById(R.id.email_address);
        titleInput = findViewById(R.id.user_title);
        assemblyInput = findViewById(R.id.assembly);
        genderGroup = findViewById(R.id.gender);
        churchButton = findViewById(R.id.choose_church);
        churchButton.setOnClickListener(view -> startActivityForResult(new Intent(this, ChurchPickerActivity.class), CHURCH_REQUEST));
        findViewById(R.id.submit).setOnClickListener(view -> submit());

        // A missing extras bundle is treated as empty, which has no country key and so makes the
        // form an update.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        // Without a country (the drive dialog of a registered user) the form updates the stored user.
        isUpdate = extras.getBoolean("is_update") || !extras.containsKey("country_key");
        if (isUpdate) {
            storedUser = AppPreferences.getInstance().getUser();
            fill(storedUser);
            mobile = storedUser.getMobile();
            callingCode = storedUser.countryCallingCode;
            // In update mode these come from the stored user, so an update sends the registered
            // number and country back unchanged.
            countryUid = storedUser.countryUid;
        } else {
            Country country = extras.getParcelable("country_key");
            mobile = extras.getString("phone_number_key");
            callingCode = country.getCallingCode();
            countryUid = country.getUid();
            // Sign-in data, when present, fills the name and email and sets the photo.
            SignInDataModel signInData = extras.getParcelable("sign_in_client_data");
            if (signInData != null) {
                nameInput.setText(signInData.getName());
                emailInput.setText(signInData.getEmail());
                photo = signInData.getPicture();
            }
            // A number that is registered already comes back with its user: the form starts from it.
            fill(extras.getParcelable("user_rocv_data"));
        }
    }

    public void fill(User user) {
        if (user == null) {
            return;
        }
        nameInput.setText(user.getName());
        emailInput.setText(user.getEmail());
        titleInput.setText(user.getTitle());
        assemblyInput.setText(user.getAssembly());
        // Only "Female" and "Male" select a button. Any other value checks -1, which clears the
        // group, so submit then asks for a choice.
        genderGroup.check("Female".equals(user.getGender()) ? R.id.female : "Male".equals(user.getGender()) ? R.id.male : -1);
        churchCode = user.getChurchCode();
        photo = user.getPicture();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling the picker leaves the previous church in place.
        if (requestCode == CHURCH_REQUEST && resultCode == RESULT_OK && data != null) {
            Church church = data.getParcelableExtra("church");
            churchCode = church.getUid();
            churchButton.setText(church.getName());
        }
    }

    public void submit() {
        String name = nameInput.getText().toString().trim();
        // Name, gender and church are required; email, title and assembly may be empty.
        if (name.isEmpty() || genderGroup.getCheckedRadioButtonId() == -1 || churchCode == null || churchCode.isEmpty()) {
            AppUtils.showMessage(this, getString(R.string.fill_all_forms));
            return;
        }
        JSONObject request = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            if (isUpdate) {
                // Only an update names the user; a new registration gets its uid from the server's
                // reply.
                data.put("user_uid", storedUser.getUid());
            }
            data.put("name", name);
            data.put("email", emailInput.getText().toString().trim());
            data.put("title", titleInput.getText().toString().trim());
            data.put("assembly", assemblyInput.getText().toString().trim());
            // The gender sent is the label of the checked button as it shows on screen.
            data.put("gender", ((RadioButton) findViewById(genderGroup.getCheckedRadioButtonId())).getText().toString());
            data.put("church", churchCode);
            data.put("mobile", mobile);
            data.put("calling_code", callingCode);
            data.put("country_uid", countryUid);
            data.put("photo", photo);
            request.put("action", isUpdate ? "users@updateUser" : "users@registerUser");
            request.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        loadingDialog.showWithMessage(getString(R.string.please_wait));
        AppUtils.post(request, this);
    }

    @Override
    public void onSuccess(JSONObject response) {
        loadingDialog.dismiss();
        if (!response.optBoolean("status")) {
            AppUtils.showMessage(this, response.optString("msg"));
            return;
        }
        // The user is stored only on a true status. A false status keeps the form open with the
        // server's message.
        AppPreferences.getInstance().putString("user_data_key", response.optJSONObject("data").toString());
        AppUtils.showMessage(this, getString(R.string.registration_saved));
        Intent home = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // After a new registration, the app's launch screen restarts in a fresh task that clears
        // the sign-up screens behind it. An update just closes the form.
        if (!isUpdate && home != null) {
            home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(home);
        }
        finish();
    }

    @Override
    public void onFailure(VolleyError error) {
        loadingDialog.dismiss();
        AppUtils.showMessage(this, AppUtils.errorMessage(error));
    }
}
