/*
 * Receives the result of the mark-as-watched request and discards it; the constructor does not
 * keep the view model, and success, subscribe and error do nothing.
 */
package app.social.feed;

import com.pelvatro.christian_community.models.BaseResponsePayload;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public class WatchedObserver implements SingleObserver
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
    public void onSubscribe(final Disposable d)
    {

    }

    @Override
    public void onError(final Throwable e)
    {

    }
}
