/*
 * Stand-in for the Facebook SDK (Facebook login): routes sign-in results back to the login button.
 * The stand-in sign-in never opens a screen, so there is no result to route.
 */
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
