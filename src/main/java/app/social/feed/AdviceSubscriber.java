package app.social.feed;

import com.pelvatro.christian_community.models.BaseResponsePayload;

import i.u.q_2;

import app.logging.UiHelper;

import m.a.k_2;

public class AdviceSubscriber implements k_2
{
    public final AdviceViewModel viewModel;

    public AdviceSubscriber(final AdviceViewModel viewModel)
    {
        this.viewModel = viewModel;
    }

    @Override
    public void onSubscribe(final m.a.m.b d)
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
            ((q_2) viewModel.posts).h(responsePayload.getData());
        }
        // This runs after every response, whatever its status.
        if (viewModel.disposable != null)
        {
            viewModel.disposable.a();
        }
    }

    @Override
    public void onError(final Throwable e)
    {
        UiHelper.logDebug("error", "e");
    }
}
