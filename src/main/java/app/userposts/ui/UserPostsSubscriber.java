package app.userposts.ui;

import androidx.annotation.NonNull;

import com.pelvatro.christian_community.models.BaseResponsePayload;

import app.logging.UiHelper;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public class UserPostsSubscriber implements SingleObserver<BaseResponsePayload> {

    public final UserPostsViewModel viewModel;

    public UserPostsSubscriber(UserPostsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /** This request's own subscription, released once its page arrives. */
    private Disposable subscription;

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        // Kept on the view model too, so a refresh can release a page request still in flight.
        viewModel.disposable = d;
        subscription = d;
    }

    @Override
    public void onSuccess(@NonNull BaseResponsePayload response) {
        // A false status publishes an empty page, so the observer still ends the loading state.
        if (response.getStatus()) ((MutableLiveData) viewModel.posts)
                .postValue(response.getData());
        else viewModel.posts.postValue(new ArrayList<>());
        // Guarded because the handle is only present if onSubscribe ran first.
        if (subscription != null) subscription.dispose();
    }

    @Override
    public void onError(@NonNull Throwable e) {
        UiHelper.logDebug("error", String.valueOf(e));
        // An empty page still reaches the observer, which ends the loading state and the spinner.
        viewModel.posts.postValue(new ArrayList<>());
    }
}
