/*
 * Stand-in for Android-RTEditor: the editor's access to the app (proxy and media factory). The
 * stand-in edits text only, so it needs neither.
 */
package com.onegravity.rteditor.api;

import android.content.Context;

public class RTApi {
    public RTApi(Context context, RTProxyImpl rtProxy, RTMediaFactoryImpl rtMediaFactory) {
    }
}
