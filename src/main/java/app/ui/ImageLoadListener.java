/*
 * Hides ImageViewerActivity's progress bar when a Glide image request finishes, whether it loads
 * or fails.
 */
package app.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.pelvatro.ImageViewerActivity;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ImageLoadListener implements RequestListener {
    public final ImageViewerActivity activity;

    public ImageLoadListener(ImageViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
        activity.progressBar.setVisibility(View.GONE);
        // Returning false lets Glide go on with its normal handling, such as showing an error
        // drawable.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        Bitmap bitmap = (Bitmap) resource;
        activity.progressBar.setVisibility(View.GONE);
        // Returning false lets Glide set the loaded image on the target itself.
        return false;
    }
}
