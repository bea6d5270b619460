/*
 * Stand-in for the Facebook SDK (Facebook login): the handler of a sign-in's outcome.
 */
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
