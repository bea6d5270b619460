package app.social.feed2;

import com.pelvatro.christian_community.models.BaseResponsePayload;

import i.u.q_2;

import app.logging.UiHelper;

import m.a.k_2;

/**
 * Takes a page of feed posts from the server and publishes it to the view model's list.
 */
public class FeedObserver implements k_2 {

    public final FeedViewModel viewModel;

    public FeedObserver(FeedViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onError(Throwable e) {
        UiHelper.logDebug("error", "e");
    }

    @Override
    public void onSubscribe(m.a.m.b d) {
        // Kept on the view model so it can be released once the page arrives.
        viewModel.disposable = d;
    }

    @Override
    public void onSuccess(Object o) {
        BaseResponsePayload response = (BaseResponsePayload) o;
        // Only a true status publishes data. The fragment's observer then ends the loading state.
        if (response.getStatus()) {

            //update livedata object
            ((q_2) viewModel.posts).h(response.getData());
        }

        //dispose disposable
        if (viewModel.disposable != null) viewModel.disposable.a();
    }

}
