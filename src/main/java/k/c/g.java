/*
 * Pairs a CameraKitView with its f_2 callback. f_2 later calls the callback with this view and the
 * JPEG bytes.
 */
package k.c;

import com.camerakit.CameraKitView;

public class g implements i_2.d {
    public final CameraKitView b;
    public final CameraKitView.f_2 a;

    public g(CameraKitView cameraKitView, CameraKitView.f_2 callback) {
        this.b = cameraKitView;
        this.a = callback;
    }
}
