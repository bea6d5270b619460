// Stand-in for SimpleCropView (com.isseiaoki.simplecropview, not served by the Maven registry):
// receives the picture that CropImageView cut out.
package com.isseiaoki.simplecropview.callback;

import android.graphics.Bitmap;

public interface CropCallback {
    void onSuccess(Bitmap cropped);

    void onError(Throwable e);
}
