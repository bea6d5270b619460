/*
 * Glide request listener that hides the post's progress spinner once an image request ends,
 * whether it failed or delivered a bitmap.
 */
package app.logging;

import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ImageLoadListener implements RequestListener {

    public final SocialPostViewHolder holder;

    public ImageLoadListener(SocialPostViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        holder.progressBar.setVisibility(View.GONE);
        // Returning false lets Glide carry on with its own handling, setting the error drawable or
        // the loaded bitmap on the target; true would mark the event as consumed.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        Bitmap bitmap = (Bitmap) resource;
        holder.progressBar.setVisibility(View.GONE);
        return false;
    }
}
