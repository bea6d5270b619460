/*
 * Pages the user's posts list. On each downward scroll it copies the visible, total and
 * first-visible counts from the activity's layout manager into the activity's fields. When the
 * last item is in view and no load is pending, it sets isLoading and calls loadPosts with the
 * adapter's current item count. UserPostsObserver clears the flag when a page arrives.
 */
package app.userposts.ui;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatro.christian_community.activities.user_posts.UserPostsActivity;

public class UserPostsScrollListener extends RecyclerView.OnScrollListener {

    public final UserPostsActivity activity;

    public UserPostsScrollListener(UserPostsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView,
                                     int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView,
                           int dx, int dy) {
        // Upward or purely horizontal scrolls (dy of 0 or less) never trigger a load.
        if (dy > 0) {
            activity.visibleItemCount = activity.layoutManager.getChildCount();
            activity.totalItemCount = activity.layoutManager.getItemCount();
            activity.firstVisibleItem = activity.layoutManager.findFirstVisibleItemPosition();
            // Load the next page once the end of the list comes into view
            if (!activity.isLoading && (activity.visibleItemCount + activity.firstVisibleItem) >=
                    activity.totalItemCount) {
                // For example, 5 visible rows starting at index 15 of 20 give 5 + 15 >= 20, which
                // triggers a load. Setting the flag first stops later scroll events from
                // requesting again before the page arrives.
                activity.isLoading = true;
                activity.loadPosts(activity.postsAdapter.getItemCount());
            }
        }
    }
}
