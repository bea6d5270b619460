package app.userposts.ui;

import androidx.annotation.NonNull;

import com.pelvatro.christian_community.models.BaseResponsePayload;

import m.a.k_2;

/**
 * Ignores every event; the view model argument is not stored.
 */
public class NoOpSubscriber implements k_2<BaseResponsePayload> {

    public NoOpSubscriber(UserPostsViewModel viewModel) {}

    @Override
    public void onSubscribe(@NonNull m.a.m.b d) {}

    @Override
    public void onSuccess(@NonNull BaseResponsePayload response) {}

    @Override
    public void onError(@NonNull Throwable e) {}
}
