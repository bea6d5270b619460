package app.comments;

import android.app.Application;
import android.content.Context;

import com.pelvatro.christian_community.models.christian_community_models.pojos.PostComment;

import i.u.a;
import i.u.q_2;

import java.util.List;

public class CommentsViewModel extends a {
    public Context context;
    public q_2<List<PostComment>> comments = new q_2<>();

    public CommentsViewModel(Application application) {
        super(application);
        // Only the application context is kept, so no activity is held beyond its own lifetime.
        this.context = application.getApplicationContext();
    }
}
