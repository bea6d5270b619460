package app.logging;

import android.graphics.Bitmap;
import android.view.View;

import k.b.a.n.a;
import k.b.a.n.u.r_2;
import k.b.a.r.e_2;
import k.b.a.r.j.i_2;

/**
 * Hides the holder's progress bar once an image load ends, whether it failed or succeeded.
 */
public class ImageLoadListener implements e_2 {

    public final SocialPostViewHolder holder;

    public ImageLoadListener(SocialPostViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLoadFailed(r_2 e, Object model, i_2 target, boolean isFirstResource) {
        holder.progressBar.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, i_2 target, a dataSource, boolean isFirstResource) {
        // This cast throws unless the load produces a Bitmap.
        Bitmap bitmap = (Bitmap) resource;
        holder.progressBar.setVisibility(View.GONE);
        return false;
    }
}
