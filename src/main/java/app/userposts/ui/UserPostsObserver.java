/*
 * Receives each page of posts published through the view model's live data. It clears the
 * activity's loading flag and refresh spinner, then appends the page to the posts adapter.
 * Clearing isLoading lets the scroll listener request the next page.
 */
package app.userposts.ui;

import com.pelvatro.christian_community.activities.user_posts.UserPostsActivity;
import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;

import androidx.lifecycle.Observer;

import java.util.List;

public class UserPostsObserver implements Observer<List<SocialPost>> {

    public final UserPostsActivity activity;

    public UserPostsObserver(UserPostsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(List<SocialPost> socialPosts) {
        activity.isLoading = false;
        activity.refreshLayout.setRefreshing(false);
        activity.postsAdapter.appendPosts(socialPosts);
    }
}
