/*
 * Collects a phone number for the country passed in as country_key and asks the server for a PIN,
 * optionally tying the request to a Google or Facebook identity first. All three routes end in
 * requestPin: the next button after a confirmation dialog, the Google result in onActivityResult,
 * and the Graph callback in fetchFacebookProfile. The last two first fill email, userId,
 * displayName and signInMethod. onSuccess then opens RegistrationActivity or
 * SMSVerificationActivity, forwarding the sign-in data, country, phone number, optional recovery
 * user and PIN. onCreate must run first, since it creates the loader, resources and clients and
 * reads the country.
 */
package com.pelvatro.activities.phone_number;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.GraphRequest;
import com.facebook.login.widget.LoginButton;
import com.pelvatro.activities.sms_verification.SMSVerificationActivity;
import com.pelvatro.christian_community.models.User;
import com.pelvatro.dataModels.SignInDataModel;
import com.pelvatro.quiz.RegistrationActivity;
import com.pelvatro.quiz.components.FormInputWithIcon;
import com.pelvatro.quiz.models.Country;
import com.pelvatro.superenglishandtwibible.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import app.core.auth.facebook.FacebookLoginCallback;
import app.core.data.AppPreferences;
import app.core.data.JsonCallback;
import app.dialog.LoadingDialog;
import app.core.utils.AppUtils;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneNumberRegistrationActivity extends AppCompatActivity implements JsonCallback {
    public FormInputWithIcon phoneNumberInput;
    public ImageView flagImage;
    public LoadingDialog loader;
    public Country country;
    public Resources resources;
    public AppPreferences session;
    public CallbackManager callbackManager;
    public GoogleSignInClient googleSignInClient;
    /**
     * Compared against the request code in onActivityResult to pick out the Google sign-in result.
     */
    public int googleSignInRequestCode = 2;
    /**
     * photoUrl starts empty and signInMethod starts as PHONE_NUMBER. email, userId and displayName
     * stay null unless a social sign-in fills them, and onSuccess relies on that to choose the
     * next screen.
     */
    public String email, userId, displayName, photoUrl = "", signInMethod  = "PHONE_NUMBER";

    /**
     * Static, so the activity is passed in explicitly. It asks the Graph API for the current
     * token's id, name, link, email and picture. The asynchronous callback copies name, id and
     * email into the activity and requests a PIN. A null JSON body does nothing. A profile without
     * an email makes getString throw, which is only logged, so no PIN is requested.
     */
    public static void fetchFacebookProfile(PhoneNumberRegistrationActivity activity) {
        // Fails with a NullPointerException before any Graph request is built.
        Objects.requireNonNull(activity);
        GraphRequest request = GraphRequest.newMeRequest(
                AccessToken.getCurrentAccessToken(),
                (object, response) -> {
                    JSONObject json = response.getJSONObject();
                    try {
                        if (json != null) {
                            activity.displayName = json.getString("name");
                            activity.userId = json.getString("id");
                            activity.email = json.getString("email");
                            activity.signInMethod = "FACEBOOK";
                            activity.requestPin();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                });
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,link,email,picture");
        request.setParameters(parameters);
        request.executeAsync();
    }

    public void onNextClicked(View view) {
        // An input that is empty after trimming shows a toast instead of the dialog.
        if (!phoneNumberInput.getTextWithTrim().isEmpty()) {
            String phoneNumber = phoneNumberInput.getTextWithTrim();
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(PhoneNumberRegistrationActivity.this);
            // The calling code and the trimmed number are concatenated with no separator inside a
            // colored span. For example, code 44 and number 7700 show as 447700. Only the Yes
            // button sends the PIN request.
            alertDialogBuilder.setMessage(Html.fromHtml(resources.getString(R.string.confirm_number_msg_first_part)+
                    " "+"<span style='color:#0055ff;'>"+
                    country.getCallingCode()+ phoneNumber+
                    "</span>"+". "+resources.getString(R.string.confirm_number_msg_last_part)))
                    .setPositiveButton(resources.getString(R.string.yes), (dialog, id) -> {
                        requestPin();
                        dialog.cancel();
                    }).setNegativeButton(resources.getString(R.string.no), (dialog, id) -> dialog.cancel());
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.setTitle(resources.getString(R.string.confirm_number));
            alertDialog.show();
        }else{
            Toast.makeText(PhoneNumberRegistrationActivity.this, resources.getString(R.string.enter_phone_number),Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == googleSignInRequestCode) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult throws ApiException when sign-in failed or was cancelled. That and a
                // NullPointerException are swallowed, so nothing is requested and the screen stays
                // as it was.
                final GoogleSignInAccount account = task.getResult(ApiException.class);
                email = account.getEmail();
                displayName = account.getDisplayName();
                userId = account.getId();
                // A missing photo leaves photoUrl as an empty string rather than null.
                photoUrl = account.getPhotoUrl() != null?account.getPhotoUrl().toString(): "";
                signInMethod = "GOOGLE";
                requestPin();
            } catch (ApiException | NullPointerException ignore) {
            }
        }
        // Called for every request code, including the Google one, so the Facebook LoginButton
        // callback registered in onCreate still receives its result.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_number_registration_layout);
        session = AppPreferences.getInstance();
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        googleSignInClient = GoogleSignIn.getClient(this, gso);
        callbackManager = CallbackManager.Factory.create();
        LoginButton loginButton = findViewById(R.id.login_button);
        // The email permission matters because fetchFacebookProfile reads the email field and
        // requests no PIN when it is absent.
        loginButton.setReadPermissions("email", "public_profile");
        loginButton.registerCallback(callbackManager, new FacebookLoginCallback(this));
        resources = getResources();
        phoneNumberInput = findViewById(R.id.phone_number);
        // Prefills the input with the stored user's mobile number when a user with one is saved.
        if (session.getUser() != null && session.getUser().getMobile() != null) {
            phoneNumberInput.getInputField().setText(session.getUser().getMobile());
        }
        flagImage = findViewById(R.id.flag);
        findViewById(R.id.next_btn).setOnClickListener(this::onNextClicked);
        loader = new LoadingDialog(PhoneNumberRegistrationActivity.this);
        Bundle bundle = getIntent().getExtras();
        // Without country_key, country stays null and no prefix or flag is shown.
        if (bundle != null && bundle.containsKey("country_key")) {
            country = bundle.getParcelable("country_key");
        }
        if (country != null) {
            phoneNumberInput.setPhonePrefix(country.getCallingCode());
            Glide.with(PhoneNumberRegistrationActivity.this)
                    .asBitmap()
                    .load(Uri.parse(country.getFlag()))
                    .into(flagImage);
        }
        findViewById(R.id.google_sign_in_btn).setOnClickListener(this::startGoogleSignIn);
    }

    @Override
    public void onFailure(VolleyError error) {
        // Only dismisses the loader; no message is shown on a network failure.
        loader.dismiss();
    }

    @Override
    public void onSuccess(JSONObject response) {
        loader.dismiss();
        try {
            if (response.has("status") && response.getBoolean("status")) {
                try {
                    final SignInDataModel signInDataModel;
                    Intent intent;
                    // All three identity fields being set means a Google or Facebook sign-in
                    // completed, which leads to RegistrationActivity. Otherwise
                    // SMSVerificationActivity gets sign-in data that is empty except for the
                    // method.
                    if(email != null && displayName != null && userId != null){
                        // For Facebook, the picture address is built from the Graph API picture
                        // path for the user id with type=large. Other methods use photoUrl.
                        signInDataModel = new SignInDataModel(userId, displayName, email, signInMethod.equalsIgnoreCase("FACEBOOK") ?
                                "https://graph.facebook.com/" + userId + "/picture?type=large": photoUrl, signInMethod);
                        intent = new Intent(PhoneNumberRegistrationActivity.this, RegistrationActivity.class);
                    }else{
                        signInDataModel = new SignInDataModel("", "", "", "", signInMethod);
                        intent = new Intent(PhoneNumberRegistrationActivity.this, SMSVerificationActivity.class);
                    }
                    intent.putExtra("sign_in_client_data", signInDataModel);
                    intent.putExtra("country_key", country);
                    intent.putExtra("phone_number_key", phoneNumberInput.getTextWithTrim());
                    // The recovery user is attached only when data holds a non-null recovery_data
                    // object that parseUser turns into a non-null User.
                    if (response.has("data") && response.getJSONObject("data").has("recovery_data")
                            && !response.getJSONObject("data").isNull("recovery_data")) {
                        final User user = AppPreferences.parseUser(response.getJSONObject("data").getJSONObject("recovery_data").toString());
                        if(user != null)
                            intent.putExtra("user_rocv_data", user);
                    }
                    // Read without a has check. A reply lacking data or pin throws into the inner
                    // catch, which shows the generic error and starts no screen.
                    intent.putExtra("pin_key", response.getJSONObject("data").getString("pin"));
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                    AppUtils.showMessage(PhoneNumberRegistrationActivity.this, resources.getString(R.string.error_has_occured));
                }
            } else {
                // A false or missing status shows the server's msg text. If msg is absent, the
                // outer catch shows the generic error instead.
                AppUtils.showMessage(PhoneNumberRegistrationActivity.this, response.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.showMessage(PhoneNumberRegistrationActivity.this, resources.getString(R.string.error_has_occured));
        }
    }

    public void startGoogleSignIn(View view) {
        startActivityForResult(googleSignInClient.getSignInIntent(), googleSignInRequestCode);
    }

    public final void requestPin() {
        // Operator precedence appends the dots only to the sending_sms string. When email is set,
        // the please_wait text is shown as is.
        loader.showWithMessage(email != null ? resources.getString(R.string.please_wait) : resources.getString(R.string.sending_sms) + "...");
        JSONObject request = new JSONObject();
        try {
            request.put("action", "users@requestForPin");
            JSONObject data = new JSONObject();
            // The number is sent without its calling code, which travels separately. On the
            // phone-only route email is null, and Android's JSONObject.put with a null value
            // removes the mapping, so email_address is omitted.
            data.put("phone", phoneNumberInput.getTextWithTrim());
            data.put("calling_code", country.getCallingCode());
            data.put("email_address", email);
            data.put("country_uid", country.getUid());
            data.put("use_sms_hash_key", true);
            request.put("data", data);
        } catch (JSONException e) {
            // The exception is only logged, and the partly built request is still posted.
            e.printStackTrace();
        }
        // This activity receives the reply in onSuccess or onFailure, and both dismiss the loader
        // shown above.
        AppUtils.post(request, this);
    }
}
