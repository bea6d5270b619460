package app.social.feed2;

import com.pelvatro.christian_community.models.BaseResponsePayload;

import androidx.lifecycle.MutableLiveData;

import app.logging.UiHelper;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * Takes a page of feed posts from the server and publishes it to the view model's list.
 */
public class FeedObserver implements SingleObserver {

    public final FeedViewModel viewModel;

    public FeedObserver(FeedViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onError(Throwable e) {
        UiHelper.logDebug("error", "e");
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Kept on the view model so it can be released once the page arrives.
        viewModel.disposable = d;
    }

    @Override
    public void onSuccess(Object o) {
        BaseResponsePayload response = (BaseResponsePayload) o;
        // Only a true status publishes data. The fragment's observer then ends the loading state.
        if (response.getStatus()) {

            //update livedata object
            ((MutableLiveData) viewModel.posts).postValue(response.getData());
        }

        //dispose disposable
        if (viewModel.disposable != null) viewModel.disposable.dispose();
    }

}
