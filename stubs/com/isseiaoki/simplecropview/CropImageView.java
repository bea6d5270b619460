// Stand-in for SimpleCropView's CropImageView (com.isseiaoki.simplecropview, not served by the Maven
// registry): an ImageView that loads a picture, shows a crop frame over it that a drag moves (or,
// from a corner, resizes), and crops the picture to the frame. FREE starts with the whole picture;
// CIRCLE starts with the largest centred frame of the output's shape and cuts a circle out of it.
// The crop is scaled to the output width and height when they are set.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.LoadCallback;

import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CropImageView extends ImageView {
    /**
     * Only two of SimpleCropView's crop modes exist here; it also offers fixed ratios such as
     * square and 4:3.
     */
    public enum CropMode {FREE, CIRCLE}

    public interface Request<C> {
        void execute(C callback);
    }

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CropMode cropMode = CropMode.FREE;
    private int outputWidth, outputHeight;
    /**
     * Kept but never used here, as there is no save; SimpleCropView uses it when saving the crop.
     */
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
    private Bitmap bitmap;
    /** The crop frame, in the picture's pixels. */
    public final RectF frame = new RectF();
    private float lastX, lastY;
    private boolean resizing;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCropMode(CropMode cropMode) {
        this.cropMode = cropMode;
        resetFrame();
    }

    public void setOutputWidth(int outputWidth) {
        this.outputWidth = outputWidth;
        resetFrame();
    }

    public void setOutputHeight(int outputHeight) {
        this.outputHeight = outputHeight;
        resetFrame();
    }

    public void setCompressFormat(Bitmap.CompressFormat compressFormat) {
        this.compressFormat = compressFormat;
    }

    /** Decodes the picture (its longer side at most 2048 pixels) off the main thread and shows it. */
    public Request<LoadCallback> load(Uri uri) {
        return callback -> executor.execute(() -> {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                decode(uri, options);
                options.inJustDecodeBounds = false;
                options.inSampleSize = 1;
                while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 2048) {
                    options.inSampleSize *= 2;
                }
                Bitmap decoded = decode(uri, options);
                if (decoded == null) throw new IllegalArgumentException("Not a picture: " + uri);
                main.post(() -> {
                    bitmap = decoded;
                    setImageBitmap(decoded);
                    resetFrame();
                    callback.onSuccess();
                });
            } catch (Exception e) {
                main.post(() -> callback.onError(e));
            }
        });
    }

    private Bitmap decode(Uri uri, BitmapFactory.Options options) throws Exception {
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    /** Crops the loaded picture to the frame off the main thread. */
    public Request<CropCallback> crop(Uri sourceUri) {
        // sourceUri is ignored here: the crop comes from the loaded picture, which may be
        // downsampled, whereas SimpleCropView reads the source again to crop at full size.
        Bitmap source = bitmap;
        RectF area = new RectF(frame);
        return callback -> executor.execute(() -> {
            try {
                if (source == null) throw new IllegalStateException("No picture loaded");
                int w = Math.max(1, Math.round(area.width())), h = Math.max(1, Math.round(area.height()));
                Bitmap cropped = Bitmap.createBitmap(source, Math.round(area.left), Math.round(area.top),
                        Math.min(w, source.getWidth() - Math.round(area.left)), Math.min(h, source.getHeight() - Math.round(area.top)));
                if (outputWidth > 0 || outputHeight > 0) {
                    int ow = outputWidth > 0 ? outputWidth : cropped.getWidth() * outputHeight / cropped.getHeight();
                    int oh = outputHeight > 0 ? outputHeight : cropped.getHeight() * outputWidth / cropped.getWidth();
                    cropped = Bitmap.createScaledBitmap(cropped, ow, oh, true);
                }
                if (cropMode == CropMode.CIRCLE) {
                    Bitmap circle = Bitmap.createBitmap(cropped.getWidth(), cropped.getHeight(), Bitmap.Config.ARGB_8888);
                    Paint shader = new Paint(Paint.ANTI_ALIAS_FLAG);
                    shader.setShader(new BitmapShader(cropped, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                    new Canvas(circle).drawOval(new RectF(0, 0, circle.getWidth(), circle.getHeight()), shader);
                    cropped = circle;
                }
                Bitmap result = cropped;
                main.post(() -> callback.onSuccess(result));
            } catch (Exception e) {
                main.post(() -> callback.onError(e));
            }
        });
    }

    private void resetFrame() {
        if (bitmap == null) return;
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        if (cropMode == CropMode.CIRCLE) {
            // The frame takes the output's width-to-height shape here, so unequal outputs give an
            // oval frame and result; SimpleCropView's CIRCLE frame is a circle.
            float ratio = outputWidth > 0 && outputHeight > 0 ? (float) outputWidth / outputHeight : 1f;
            float fw = Math.min(w, h * ratio), fh = fw / ratio;
            frame.set((w - fw) / 2, (h - fh) / 2, (w + fw) / 2, (h + fh) / 2);
        } else {
            frame.set(0, 0, w, h);
        }
        invalidate();
    }

    /** From the picture's pixels to the view's: the picture fits the view, centred. */
    private Matrix toView() {
        Matrix matrix = new Matrix();
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        return matrix;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws no corner handles or guide lines here, unlike SimpleCropView.
        super.onDraw(canvas);
        if (bitmap == null) return;
        RectF shown = new RectF();
        toView().mapRect(shown, frame);
        Path outside = new Path();
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (cropMode == CropMode.CIRCLE) outside.addOval(shown, Path.Direction.CW);
        else outside.addRect(shown, Path.Direction.CW);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawPath(outside, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3);
        canvas.drawRect(shown, paint);
    }

    /** A drag inside the frame moves it; one that starts near its lower right corner resizes it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) return false;
        Matrix toBitmap = new Matrix();
        toView().invert(toBitmap);
        float[] point = {event.getX(), event.getY()};
        toBitmap.mapPoints(point);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Only the lower right corner resizes here; SimpleCropView resizes from any of the
            // four corners.
            float reach = toBitmap.mapRadius(48);
            resizing = Math.hypot(point[0] - frame.right, point[1] - frame.bottom) < reach;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float dx = point[0] - lastX, dy = point[1] - lastY;
            if (resizing) {
                float ratio = frame.width() / frame.height();
                float right = Math.max(frame.left + 32, Math.min(bitmap.getWidth(), frame.right + dx));
                float bottom = cropMode == CropMode.CIRCLE ? frame.top + (right - frame.left) / ratio
                        : Math.max(frame.top + 32, Math.min(bitmap.getHeight(), frame.bottom + dy));
                if (bottom <= bitmap.getHeight()) frame.set(frame.left, frame.top, right, bottom);
            } else {
                frame.offset(Math.max(-frame.left, Math.min(bitmap.getWidth() - frame.right, dx)),
                        Math.max(-frame.top, Math.min(bitmap.getHeight() - frame.bottom, dy)));
            }
            invalidate();
        }
        lastX = point[0];
        lastY = point[1];
        return true;
    }
}
