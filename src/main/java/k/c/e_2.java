/*
 * Holds the CameraKitView that the k.c Runnables reach through field a.
 */
package k.c;

import com.camerakit.CameraKitView;

public class e_2 implements i_2.c {
    public final CameraKitView a;

    public e_2(CameraKitView cameraKitView) {
        this.a = cameraKitView;
    }
}
