/*
 * Watches a bottom sheet on the user posts screen and pauses the activity's mediaHelper whenever
 * the sheet reaches the collapsed state; other states and slide offsets are ignored.
 */
package app.userposts.ui;

import android.view.View;

import androidx.annotation.NonNull;

import com.pelvatro.christian_community.activities.user_posts.UserPostsActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class UserPostsSheetCallback extends BottomSheetBehavior.BottomSheetCallback {

    public final UserPostsActivity activity;

    public UserPostsSheetCallback(UserPostsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(@NonNull View view, int state) {
        if (state == BottomSheetBehavior.STATE_COLLAPSED) {
            activity.mediaHelper.pause();
        }
    }

    @Override
    public void onSlide(@NonNull View view, float slideOffset) {}
}
