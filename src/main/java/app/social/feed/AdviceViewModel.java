/*
 * Holds the advice feed state for the activity: the user read once from the session at
 * construction, a LiveData of post pages that AdviceSubscriber posts to and the fragment observes,
 * and the disposable of the latest page request, which a refresh can dispose.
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

public class AdviceViewModel extends AndroidViewModel
{
    public Context context;
    public User user;
    public MutableLiveData<List<SocialPost>> posts = new MutableLiveData<>();
    public Disposable disposable;

    public AdviceViewModel(final Application application)
    {
        super(application);
        context = application.getApplicationContext();
        UserSession session = UserSession.getInstance(context);
        user = session.getUser();

    }
}
