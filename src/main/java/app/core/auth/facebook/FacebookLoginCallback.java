/*
 * Receives the result of a Facebook login and, only on success, hands control to the static
 * PhoneNumberRegistrationActivity.fetchFacebookProfile with the activity it was built with.
 */
package app.core.auth.facebook;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.pelvatro.activities.phone_number.PhoneNumberRegistrationActivity;

/**
 * Facebook sign-in on the phone-number screen: once signed in, the profile is fetched and a PIN
 * requested; a cancelled or failed sign-in leaves the screen as it is.
 */
public class FacebookLoginCallback implements FacebookCallback<LoginResult> {
    public PhoneNumberRegistrationActivity activity;

    public FacebookLoginCallback(PhoneNumberRegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        // The LoginResult is not read; the profile fetch works from the activity alone.
        PhoneNumberRegistrationActivity.fetchFacebookProfile(activity);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(FacebookException error) {
    }
}
