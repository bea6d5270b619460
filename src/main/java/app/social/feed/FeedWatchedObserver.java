/*
 * Receives the result of the request that marks a feed post as watched. onSuccess only casts the
 * result to BaseResponsePayload, the other callbacks are empty, and the view model passed in is
 * not stored.
 */
package app.social.feed;

import com.pelvatro.christian_community.models.BaseResponsePayload;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public class FeedWatchedObserver implements SingleObserver {

    public FeedWatchedObserver(FeedViewModel viewModel) {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onSuccess(Object o) {
        BaseResponsePayload response = (BaseResponsePayload) o;
    }

}
