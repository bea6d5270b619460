/*
 * Copies every scroll step of the list it is attached to onto activity.localList.
 */
package app.core.conference;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatro.video_conferencing.VideoConferenceActivity;

/**
 * Scrolls the Twi column with the English one, so the verses stay side by side.
 */
public class BibleScrollListener extends RecyclerView.OnScrollListener {
    public final VideoConferenceActivity activity;

    public BibleScrollListener(VideoConferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // dx and dy are the pixels just scrolled, so applying them to localList moves it by the
        // same amount.
        activity.localList.scrollBy(dx, dy);
    }
}
