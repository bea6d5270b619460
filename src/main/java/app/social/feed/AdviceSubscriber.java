package app.social.feed;

import com.pelvatro.christian_community.models.BaseResponsePayload;

import androidx.lifecycle.MutableLiveData;

import app.logging.UiHelper;

import java.util.ArrayList;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public class AdviceSubscriber implements SingleObserver
{
    public final AdviceViewModel viewModel;

    public AdviceSubscriber(final AdviceViewModel viewModel)
    {
        this.viewModel = viewModel;
    }

    /** This request's own subscription, released once its page arrives. */
    private Disposable subscription;

    @Override
    public void onSubscribe(final Disposable d)
    {
        // Stored on the view model too, so a refresh can release a page request still in flight.
        viewModel.disposable = d;
        subscription = d;
    }

    @Override
    public void onSuccess(final Object o)
    {
        BaseResponsePayload responsePayload = (BaseResponsePayload) o;
        // A failed status publishes an empty page, so the observer still stops the refresh spinner.
        if (responsePayload.getStatus())
        {
            ((MutableLiveData) viewModel.posts).postValue(responsePayload.getData());
        }
        else
        {
            viewModel.posts.postValue(new ArrayList<>());
        }
        // This runs after every response, whatever its status.
        if (subscription != null)
        {
            subscription.dispose();
        }
    }

    @Override
    public void onError(final Throwable e)
    {
        UiHelper.logDebug("error", String.valueOf(e));
        // An empty page still reaches the observer, which stops the spinner and ends loading.
        viewModel.posts.postValue(new ArrayList<>());
    }
}
