// Stand-in for CameraKit's CameraKitView (com.camerakit, not served by the Maven registry): a camera
// view with no camera. It keeps the facing that the app sets or toggles and takes its lifecycle
// calls; there is no preview and captureImage never delivers a picture.
package com.camerakit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CameraKitView extends FrameLayout {
    private int facing;

    public CameraKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 0 is the back camera, 1 the front one. */
    public int getFacing() {
        return facing;
    }

    public void setFacing(int facing) {
        this.facing = facing;
    }

    public void toggleFacing() {
        facing = facing == 0 ? 1 : 0;
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    /** There is no camera to take a picture with, so the callback is not called. */
    public void captureImage(ImageCallback callback) {
    }

    public interface ImageCallback {
        void onImage(CameraKitView view, byte[] jpeg);
    }
}
