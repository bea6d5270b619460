package app.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.pelvatro.ImageViewerActivity;

import k.b.a.n.a;
import k.b.a.n.u.r_2;
import k.b.a.r.e_2;
import k.b.a.r.j.i_2;

/**
 * Hides the progress bar whether the image loads or fails.
 */
public class ImageLoadListener implements e_2 {
    public final ImageViewerActivity activity;

    public ImageLoadListener(ImageViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(r_2 exception, Object o, i_2 target, boolean isFirstResource) {
        activity.progressBar.setVisibility(View.GONE);
        // Returning false leaves normal handling of the result to the image library.
        return false;
    }

    @Override
    public boolean onResourceReady(Object o, Object o2, i_2 target, a dataSource, boolean isFirstResource) {
        // Throws ClassCastException if the loaded resource is not a Bitmap.
        Bitmap bitmap = (Bitmap) o;
        activity.progressBar.setVisibility(View.GONE);
        return false;
    }
}
