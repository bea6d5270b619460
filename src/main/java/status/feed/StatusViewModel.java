/*
 * Holds the status feed's state across StatusFragment views: the LiveData that StatusObserver
 * posts responses to, the application context used to build the API service, and the Disposable of
 * the newest request.
 */
package status.feed;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pelvatro.christian_community.models.BaseResponsePayload;
import com.pelvatro.christian_community.models.christian_community_models.response_data.StatusResponseData;

import java.util.List;

import app.logging.UserSession;

import io.reactivex.disposables.Disposable;

public class StatusViewModel extends AndroidViewModel {

    // Live data
    public MutableLiveData<BaseResponsePayload<List<StatusResponseData>, StatusResponseData>> statusesLiveData;
    // App context
    public Context appContext;
    public Disposable disposable;


    public StatusViewModel(@NonNull Application app) {
        super(app);
        statusesLiveData = new MutableLiveData<>();
        appContext  = app.getApplicationContext();
        // The returned session is not kept; the call itself is all that happens here.
        UserSession.getInstance(appContext);

    }

}
