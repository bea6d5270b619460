/*
 * Holds state for the comments screen: the application context and a LiveData list of comments
 * that has no value until CommentsResponseObserver posts one.
 */
package app.comments;

import android.app.Application;
import android.content.Context;

import com.pelvatro.christian_community.models.christian_community_models.pojos.PostComment;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

public class CommentsViewModel extends AndroidViewModel {
    public Context context;
    public MutableLiveData<List<PostComment>> comments = new MutableLiveData<>();

    public CommentsViewModel(Application application) {
        super(application);
        // The application context is kept rather than an activity's.
        this.context = application.getApplicationContext();
    }
}
