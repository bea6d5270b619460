package app.comments.ui;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pelvatro.christian_community.activities.report_post.ReportPostActivity;
import com.pelvatro.christian_community.activities.user_posts.UserPostsActivity;
import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;

import app.logging.UiHelper;
import app.social.options.PostOptionsSheet;

/**
 * Static entry points keyed by listener and post; no instances needed.
 */
public final class PostMenuActions {

    public static void reportPost(SocialPostAdapter.PostActionListener listener, SocialPost socialPost) {
        // The listener is the screen: a fragment shows the sheet in its activity.
        FragmentActivity screen = listener instanceof Fragment ? ((Fragment) listener).requireActivity() : (FragmentActivity) listener;
        new PostOptionsSheet(socialPost, new PostOptionsSheet.PostOptionsListener() {
            @Override
            public void onReport(SocialPost post) {
                // The same report form as the tabs' options, for an item of type 1 (a post).
                if (UiHelper.requireRegistration(screen)) {
                    Intent intent = new Intent(screen, ReportPostActivity.class);
                    intent.putExtra("post_type_key", post.getPost_type());
                    intent.putExtra("post_uid_key", post.getPost_uid());
                    intent.putExtra("item_type_key", 1);
                    screen.startActivity(intent);
                }
            }

            @Override
            public void onClose(SocialPost post) {
            }
        }).show(screen.getSupportFragmentManager(), "dialog");
    }

    public static void hidePost(SocialPostAdapter.PostActionListener listener, SocialPost socialPost) {
        // The listener is a user's posts screen, its one caller; only its list drops the post,
        // the server keeps it.
        SocialPostAdapter adapter = ((UserPostsActivity) listener).postsAdapter;
        int position = adapter.posts.indexOf(socialPost);
        adapter.posts.remove(position);
        adapter.notifyItemRemoved(position);
    }
}
