package app.userposts.ui;

import androidx.annotation.NonNull;

import com.pelvatro.christian_community.models.BaseResponsePayload;

import app.logging.UiHelper;

import i.u.q_2;

import m.a.k_2;

public class UserPostsSubscriber implements k_2<BaseResponsePayload> {

    public final UserPostsViewModel viewModel;

    public UserPostsSubscriber(UserPostsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSubscribe(@NonNull m.a.m.b d) {
        // Kept on the view model so onSuccess can reach the same handle.
        viewModel.disposable = d;
    }

    @Override
    public void onSuccess(@NonNull BaseResponsePayload response) {
        // A false status leaves posts untouched.
        if (response.getStatus()) ((q_2) viewModel.posts)
                .h(response.getData());
        // Guarded because the handle is only present if onSubscribe ran first.
        if (viewModel.disposable != null) viewModel.disposable.a();
    }

    @Override
    public void onError(@NonNull Throwable e) {
        UiHelper.logDebug("error", "e");
    }
}
