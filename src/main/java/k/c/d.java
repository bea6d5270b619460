/*
 * Runnable that calls q.onStop() on the CameraKitView held by the controller.
 */
package k.c;

public class d implements Runnable {
    public final e_2 a;

    public d(e_2 controller) {
        this.a = controller;
    }

    @Override
    public void run() {
        this.a.a.q.onStop();
    }
}
