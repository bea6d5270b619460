/*
 * Stand-in for Android-RTEditor: the factory of pictures and media in rich text, which the
 * stand-in does not offer.
 */
package com.onegravity.rteditor.api;

import android.content.Context;

public class RTMediaFactoryImpl {
    public RTMediaFactoryImpl(Context context, boolean externalStorage) {
    }
}
