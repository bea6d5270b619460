/*
 * Stand-in for Android-RTEditor: the editor's proxy to the Activity.
 */
package com.onegravity.rteditor.api;

import android.app.Activity;

public class RTProxyImpl {
    public RTProxyImpl(Activity activity) {
    }
}
