package app.comments.ui;

import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;

/**
 * Static entry points keyed by listener and post; no instances needed.
 */
public final class PostMenuActions {

    public static void reportPost(SocialPostAdapter.PostActionListener listener, SocialPost socialPost) {
    }

    public static void hidePost(SocialPostAdapter.PostActionListener listener, SocialPost socialPost) {
    }
}
