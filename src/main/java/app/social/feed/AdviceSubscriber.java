package app.social.feed;

import com.pelvatro.christian_community.models.BaseResponsePayload;

import androidx.lifecycle.MutableLiveData;

import app.logging.UiHelper;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public class AdviceSubscriber implements SingleObserver
{
    public final AdviceViewModel viewModel;

    public AdviceSubscriber(final AdviceViewModel viewModel)
    {
        this.viewModel = viewModel;
    }

    @Override
    public void onSubscribe(final Disposable d)
    {
        // Stored on the view model so onSuccess can call a() on it after the response.
        viewModel.disposable = d;
    }

    @Override
    public void onSuccess(final Object o)
    {
        BaseResponsePayload responsePayload = (BaseResponsePayload) o;
        // A failed status publishes nothing, so observers are not called and the refresh spinner
        // keeps running.
        if (responsePayload.getStatus())
        {
            ((MutableLiveData) viewModel.posts).postValue(responsePayload.getData());
        }
        // This runs after every response, whatever its status.
        if (viewModel.disposable != null)
        {
            viewModel.disposable.dispose();
        }
    }

    @Override
    public void onError(final Throwable e)
    {
        UiHelper.logDebug("error", "e");
    }
}
