package app.userposts.ui;

import androidx.annotation.NonNull;

import com.pelvatro.christian_community.models.BaseResponsePayload;

import app.logging.UiHelper;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public class UserPostsSubscriber implements SingleObserver<BaseResponsePayload> {

    public final UserPostsViewModel viewModel;

    public UserPostsSubscriber(UserPostsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        // Kept on the view model so onSuccess can reach the same handle.
        viewModel.disposable = d;
    }

    @Override
    public void onSuccess(@NonNull BaseResponsePayload response) {
        // A false status leaves posts untouched.
        if (response.getStatus()) ((MutableLiveData) viewModel.posts)
                .postValue(response.getData());
        // Guarded because the handle is only present if onSubscribe ran first.
        if (viewModel.disposable != null) viewModel.disposable.dispose();
    }

    @Override
    public void onError(@NonNull Throwable e) {
        UiHelper.logDebug("error", "e");
    }
}
