package app.social.questions;

import com.pelvatro.christian_community.models.BaseResponsePayload;

import m.a.k_2;

/**
 * Takes the view model but keeps nothing. The mark-as-watched reply is cast and left unused.
 */
public class QuestionsWatchedObserver implements k_2 {

    public QuestionsWatchedObserver(QuestionsViewModel viewModel) {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onSubscribe(m.a.m.b d) {

    }

    @Override
    public void onSuccess(Object o) {
        BaseResponsePayload response = (BaseResponsePayload) o;
    }

}
