/*
 * Raw SingleObserver that ignores subscription and passes any error's string form to
 * UiHelper.logDebug, with "error" as the first argument.
 */
package app.main.ads;

import com.pelvatro.christian_community.models.BaseResponsePayload;

import app.logging.UiHelper;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public final class PayloadObserver implements SingleObserver {

    @Override
    public void onSubscribe(Disposable d) {}

    @Override
    public void onSuccess(Object payload) {
        // The cast throws ClassCastException for any result that is not a BaseResponsePayload.
        BaseResponsePayload responsePayload = (BaseResponsePayload) payload;
    }

    @Override
    public void onError(Throwable e) {
        UiHelper.logDebug("error", e + "");
    }

}
