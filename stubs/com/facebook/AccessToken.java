/*
 * Stand-in for the Facebook SDK (Facebook login): the signed-in user's token. No one signs in with
 * the stand-in, so there is never a current token.
 */
package com.facebook;

public final class AccessToken {
    public static AccessToken getCurrentAccessToken() {
        return null;
    }
}
