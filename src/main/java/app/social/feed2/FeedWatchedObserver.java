package app.social.feed2;

import com.pelvatro.christian_community.models.BaseResponsePayload;

import m.a.k_2;

/**
 * Takes the view model but keeps nothing. The mark-as-watched reply is cast and left unused.
 */
public class FeedWatchedObserver implements k_2 {

    public FeedWatchedObserver(FeedViewModel viewModel) {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onSubscribe(m.a.m.b d) {

    }

    @Override
    public void onSuccess(Object o) {
        BaseResponsePayload response = (BaseResponsePayload) o;
    }

}
