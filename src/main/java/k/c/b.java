/*
 * Runnable that calls p.a() on the CameraKitView held by the controller.
 */
package k.c;

public class b implements Runnable {
    public final e_2 a;

    public b(e_2 controller) {
        this.a = controller;
    }

    @Override
    public void run() {
        this.a.a.p.a();
    }
}
