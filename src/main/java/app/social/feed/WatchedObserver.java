package app.social.feed;

import com.pelvatro.christian_community.models.BaseResponsePayload;

import m.a.k_2;

/**
 * Observer for the mark-as-watched request. None of its callbacks changes any state.
 */
public class WatchedObserver implements k_2
{
    public WatchedObserver(final AdviceViewModel viewModel)
    {
    }

    @Override
    public void onSuccess(final Object o)
    {
        BaseResponsePayload responsePayload = (BaseResponsePayload) o;
    }

    @Override
    public void onSubscribe(final m.a.m.b d)
    {

    }

    @Override
    public void onError(final Throwable e)
    {

    }
}
