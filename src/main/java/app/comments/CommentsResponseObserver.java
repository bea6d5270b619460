package app.comments;

import com.pelvatro.christian_community.models.BaseResponsePayload;

import i.u.q_2;

import app.logging.UiHelper;

import m.a.k_2;
import m.a.m.b;

public class CommentsResponseObserver implements k_2<Object> {
    public final CommentsViewModel viewModel;

    public CommentsResponseObserver(CommentsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSubscribe(b d) {

    }

    @Override
    public void onSuccess(Object payload) {
        BaseResponsePayload responsePayload = (BaseResponsePayload) payload;

        // With a false status the previous comments stay in place. Only data from a true status is
        // handed on.
        if (responsePayload.getStatus()) {
            ((q_2) viewModel.comments).h(responsePayload.getData());
        }
    }

    @Override
    public void onError(Throwable e) {
        // Failures are only logged and leave the comments as they were.
        UiHelper.logDebug("error", "error"+e);
    }
}
