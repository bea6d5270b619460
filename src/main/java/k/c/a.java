/*
 * Runnable that calls p.b() on the CameraKitView held by the controller.
 */
package k.c;

public class a implements Runnable {
    public final e_2 a;

    public a(e_2 controller) {
        this.a = controller;
    }

    @Override
    public void run() {
        this.a.a.p.b();
    }
}
