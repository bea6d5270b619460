/*
 * A list of SocialPost that also holds the UserPostsActivity given at construction; it adds no
 * list behavior of its own.
 */
package app.userposts.ui;

import com.pelvatro.christian_community.activities.user_posts.UserPostsActivity;
import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;

import java.util.ArrayList;

public class UserPostsList extends ArrayList<SocialPost> {

    public final UserPostsActivity activity;

    public UserPostsList(UserPostsActivity activity) {
        this.activity = activity;
    }
}
