/*
 * Keeps feed state at activity scope. It holds the application context for API calls and the page
 * request's disposable, which FeedObserver stores and onRefresh disposes. It also holds the
 * session user, read once at creation, and the posts LiveData that FeedFragment replaces in each
 * onViewCreated.
 */
package app.social.feed;

import android.app.Application;
import android.content.Context;

import com.pelvatro.christian_community.models.User;
import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

import app.logging.UserSession;

import io.reactivex.disposables.Disposable;

public class FeedViewModel extends AndroidViewModel {

    //local variables
    public Context context;
    public Disposable disposable;
    public User currentUser;

    //livedata variables
    public MutableLiveData<List<SocialPost>> posts = new MutableLiveData<>();

    public FeedViewModel(Application application) {
        super(application);
        context = application.getApplicationContext();
        currentUser = UserSession.getInstance(context).getUser();

    }
}
