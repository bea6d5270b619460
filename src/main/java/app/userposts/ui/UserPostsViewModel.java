/*
 * Holds the user posts screen's state in an AndroidViewModel, which outlives the activity across
 * configuration changes. posts is the live data that subscribers publish pages to and that
 * UserPostsObserver reads. disposable holds the subscription of the most recent page request.
 */
package app.userposts.ui;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class UserPostsViewModel extends AndroidViewModel {

    public Context context;
    public MutableLiveData<List<SocialPost>> posts =
            new MutableLiveData<>();

    public UserPostsViewModel(@NonNull Application application) {
        super(application);
        // The application context is kept rather than an activity, so the view model holds no
        // screen reference.
        context = application.getApplicationContext();
    }

    public Disposable disposable;
}
