package app.social.questions;

import com.pelvatro.christian_community.models.BaseResponsePayload;

import i.u.q_2;

import app.logging.UiHelper;

import m.a.k_2;

/**
 * Takes a page of questions from the server and publishes it to the view model's list.
 */
public class QuestionsObserver implements k_2 {

    public final QuestionsViewModel viewModel;

    public QuestionsObserver(QuestionsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onError(Throwable e) {
        UiHelper.logDebug("error", "e");
    }

    @Override
    public void onSubscribe(m.a.m.b d) {
        // Kept on the view model so it can be released once the page arrives.
        viewModel.disposable = d;
    }

    @Override
    public void onSuccess(Object o) {
        BaseResponsePayload response = (BaseResponsePayload) o;
        // Only a true status publishes data. The fragment's observer then ends the loading state.
        if (response.getStatus()) {

            //update livedata object
            ((q_2) viewModel.questions).h(response.getData());
        }

        //dispose disposable
        if (viewModel.disposable != null) viewModel.disposable.a();
    }

}
