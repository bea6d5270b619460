/*
 * Runnable that calls q.onStart() on the CameraKitView held by the controller.
 */
package k.c;

public class c implements Runnable {
    public final e_2 a;

    public c(e_2 controller) {
        this.a = controller;
    }

    @Override
    public void run() {
        this.a.a.q.onStart();
    }
}
