/*
 * Runnable that passes g's CameraKitView and the stored JPEG bytes to g's callback.
 */
package k.c;

public class f_2 implements Runnable {
    public final g b;
    public final byte[] a;

    public f_2(g captureHolder, byte[] jpeg) {
        this.b = captureHolder;
        this.a = jpeg;
    }

    @Override
    public void run() {
        this.b.a.a(this.b.b, this.a);
    }
}
