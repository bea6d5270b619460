/*
 * Base FrameLayout that feeds each touch event to a tap detector and a pinch detector. Pinch span
 * changes and tap positions go to the listener in CameraKitView's o field, if one is set. Tap
 * positions are given as fractions of the view's width and height. Both listeners cast this to
 * CameraKitView, so the class works only as CameraKitView's superclass.
 */
package k.c;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

import com.camerakit.CameraKitView;

public abstract class p_2 extends FrameLayout {

    public ScaleGestureDetector a_5;
    public GestureDetector b_3;
    /**
     * Field initializers run before the constructor body, so this listener and c exist when the
     * detectors are built.
     */
    public ScaleGestureDetector.OnScaleGestureListener d =
            new ScaleGestureDetector.OnScaleGestureListener() {
                @Override
                public boolean onScaleBegin(ScaleGestureDetector detector) {
                    return true;
                }

                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    // The distance is the size of the span change. For example, X spans going from
                    // 200 to 230 and Y spans from 100 to 140 give 30 and 40, so the distance is
                    // 50. The distance is never negative, so only deltaX and deltaY carry the
                    // pinch direction.
                    float deltaX = detector.getCurrentSpanX() - detector.getPreviousSpanX();
                    float deltaY = detector.getCurrentSpanY() - detector.getPreviousSpanY();

                    float distance = (float) Math.sqrt((deltaY * deltaY) + (deltaX * deltaX));

                    CameraKitView view = (CameraKitView) p_2.this;

                    if (view.o != null)
                        view.o.a(view, distance, deltaX, deltaY);

                    return true;
                }

                @Override
                public void onScaleEnd(ScaleGestureDetector detector) {

                }
            };
    public GestureDetector.SimpleOnGestureListener c =
            new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    // The tap is normalised to the view size. For example, x = 270 on a view 540
                    // wide gives nX = 0.5.
                    float nX = e.getX() / getWidth();
                    float nY = e.getY() / getHeight();

                    CameraKitView view = (CameraKitView) p_2.this;

                    // A single tap goes to d(), a double tap to c() and a long press to b(). Each
                    // gets the view and the normalised point.
                    if (view.o != null)
                        view.o.d(view, nX, nY);

                    return super.onSingleTapConfirmed(e);
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    float nX = e.getX() / getWidth();
                    float nY = e.getY() / getHeight();

                    CameraKitView view = (CameraKitView) p_2.this;

                    if (view.o != null)
                        view.o.c(view, nX, nY);
                    return super.onDoubleTap(e);
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    float nX = e.getX() / getWidth();
                    float nY = e.getY() / getHeight();

                    CameraKitView view = (CameraKitView) p_2.this;

                    if (view.o != null)
                        view.o.b(view, nX, nY);
                }
            };

    public p_2(Context context, AttributeSet attrs) {
        super(context, attrs);

        a_5 = new ScaleGestureDetector(getContext(), d);
        b_3 = new GestureDetector(getContext(), c);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event. Returning true keeps this view getting the rest of a
        // gesture after ACTION_DOWN.
        b_3.onTouchEvent(event);
        a_5.onTouchEvent(event);
        return true;
    }
}
