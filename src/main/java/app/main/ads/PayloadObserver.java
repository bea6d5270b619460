package app.main.ads;

import com.pelvatro.christian_community.models.BaseResponsePayload;

import app.logging.UiHelper;

import m.a.k_2;
import m.a.m.b;

/**
 * A successful payload causes no action, and errors are only logged under the "error" tag.
 */
public final class PayloadObserver implements k_2 {

    @Override
    public void onSubscribe(b d) {}

    @Override
    public void onSuccess(Object payload) {
        // Throws ClassCastException if the payload is not a BaseResponsePayload.
        BaseResponsePayload responsePayload = (BaseResponsePayload) payload;
    }

    @Override
    public void onError(Throwable e) {
        UiHelper.logDebug("error", e + "");
    }

}
