// Stand-in for SimpleCropView (com.isseiaoki.simplecropview, not served by the Maven registry): told
// when CropImageView has loaded its picture.
package com.isseiaoki.simplecropview.callback;

public interface LoadCallback {
    void onSuccess();

    void onError(Throwable e);
}
