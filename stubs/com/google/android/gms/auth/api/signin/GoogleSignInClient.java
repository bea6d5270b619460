/*
 * Stand-in for Google Sign-In (play-services-auth): its sign-in intent opens the stand-in's
 * GoogleSignInActivity, which ends the sign-in as cancelled.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

public class GoogleSignInClient {
    private final Context context;

    GoogleSignInClient(Context context) {
        this.context = context;
    }

    /**
     * Has no signOut or silentSignIn here, unlike play-services-auth.
     */
    public Intent getSignInIntent() {
        return new Intent(context, GoogleSignInActivity.class);
    }
}
