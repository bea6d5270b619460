package app.userposts.ui;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;

import i.u.q_2;

import java.util.List;

public class UserPostsViewModel extends i.u.a {

    public Context context;
    /**
     * Created with the view model, so observers never see a null holder.
     */
    public q_2<List<SocialPost>> posts =
            new q_2<>();

    public UserPostsViewModel(@NonNull Application application) {
        super(application);
        // The application context keeps this object free of any activity reference.
        context = application.getApplicationContext();
    }

    /**
     * Filled in by UserPostsSubscriber.onSubscribe.
     */
    public m.a.m.b disposable;
}
