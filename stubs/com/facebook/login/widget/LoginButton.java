/*
 * Stand-in for the Facebook SDK (Facebook login): the "Continue with Facebook" button. There is no
 * Facebook here: a tap ends the sign-in as cancelled.
 */
package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;

public class LoginButton extends Button {
    private FacebookCallback<LoginResult> callback;

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Continue with Facebook");
        setOnClickListener(view -> {
            if (callback != null) {
                callback.onCancel();
            }
        });
    }

    /**
     * Permissions are ignored here, unlike the SDK's button, which asks for them at sign-in.
     */
    public void setReadPermissions(String... permissions) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }
}
