package app.social.questions;

import android.app.Application;
import android.content.Context;

import com.pelvatro.christian_community.models.User;
import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;

import i.u.a;
import i.u.q_2;

import java.util.List;

import app.logging.UserSession;

/**
 * Holds the question list the fragment observes and the user read once at construction.
 */
public class QuestionsViewModel extends a {

    //local variables
    public Context context;
    public m.a.m.b disposable;
    public User currentUser;

    //livedata variables
    public q_2<List<SocialPost>> questions = new q_2<>();

    public QuestionsViewModel(Application application) {
        super(application);
        // Keeps the application context, so no activity is held by the view model.
        context = application.getApplicationContext();
        // currentUser stays null without a session. onPostViewed then sends nothing.
        currentUser = UserSession.getInstance(context).getUser();

    }
}
