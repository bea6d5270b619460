/*
 * Receives one RxJava result for the comments screen and posts its data into
 * CommentsViewModel.comments when the response status is true; errors are only logged.
 */
package app.comments;

import com.pelvatro.christian_community.models.BaseResponsePayload;

import androidx.lifecycle.MutableLiveData;

import app.logging.UiHelper;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public class CommentsResponseObserver implements SingleObserver<Object> {
    public final CommentsViewModel viewModel;

    public CommentsResponseObserver(CommentsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onSuccess(Object payload) {
        // The cast throws ClassCastException if the single emits anything other than a
        // BaseResponsePayload.
        BaseResponsePayload responsePayload = (BaseResponsePayload) payload;

        // A false status posts nothing, so observers keep the last list; postValue delivers on the
        // main thread, so this may run off it.
        if (responsePayload.getStatus()) {
            ((MutableLiveData) viewModel.comments).postValue(responsePayload.getData());
        }
    }

    @Override
    public void onError(Throwable e) {
        UiHelper.logDebug("error", "error"+e);
    }
}
