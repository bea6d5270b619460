// Stand-in for CircularStatusView (com.devlomi.circularstatusview, not served by the Maven
// registry): a ring around a status picture, cut into one arc per status, each arc in its own
// colour (watched or not). Only the members that the app calls.
package com.devlomi.circularstatusview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;

public class CircularStatusView extends View {
    private static final float GAP_DEGREES = 6;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final SparseIntArray portionColors = new SparseIntArray();
    private int portionsCount = 1;
    private int portionsColor = 0xFF9E9E9E;

    public CircularStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    public void setPortionsCount(int portionsCount) {
        this.portionsCount = Math.max(1, portionsCount);
        portionColors.clear();
        invalidate();
    }

    /** The colour of every arc that has none of its own. */
    public void setPortionsColor(int color) {
        portionsColor = color;
        portionColors.clear();
        invalidate();
    }

    public void setPortionColorForIndex(int index, int color) {
        if (index >= portionsCount) {
            throw new IllegalArgumentException("Index is Bigger than the count!");
        }
        portionColors.put(index, color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        float sweep = 360f / portionsCount;
        float gap = portionsCount > 1 ? GAP_DEGREES : 0;
        for (int i = 0; i < portionsCount; i++) {
            paint.setColor(portionColors.get(i, portionsColor));
            canvas.drawArc(bounds, -90 + i * sweep + gap / 2, sweep - gap, false, paint);
        }
    }
}
