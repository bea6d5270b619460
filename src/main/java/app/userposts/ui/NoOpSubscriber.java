/*
 * Single observer for a BaseResponsePayload whose callbacks all have empty bodies, so the result,
 * any error and the subscription handle are all dropped.
 */
package app.userposts.ui;

import androidx.annotation.NonNull;

import com.pelvatro.christian_community.models.BaseResponsePayload;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public class NoOpSubscriber implements SingleObserver<BaseResponsePayload> {

    public NoOpSubscriber(UserPostsViewModel viewModel) {}

    @Override
    public void onSubscribe(@NonNull Disposable d) {}

    @Override
    public void onSuccess(@NonNull BaseResponsePayload response) {}

    @Override
    public void onError(@NonNull Throwable e) {}
}
