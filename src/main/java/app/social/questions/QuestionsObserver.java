package app.social.questions;

import com.pelvatro.christian_community.models.BaseResponsePayload;

import androidx.lifecycle.MutableLiveData;

import app.logging.UiHelper;

import java.util.ArrayList;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * Takes a page of questions from the server and publishes it to the view model's list.
 */
public class QuestionsObserver implements SingleObserver {

    public final QuestionsViewModel viewModel;

    public QuestionsObserver(QuestionsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /** This request's own subscription, released once its page arrives. */
    private Disposable subscription;

    @Override
    public void onError(Throwable e) {
        UiHelper.logDebug("error", String.valueOf(e));
        // An empty page still reaches the fragment's observer, which ends the loading state.
        viewModel.questions.postValue(new ArrayList<>());
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Kept on the view model too, so a refresh can release a page request still in flight.
        viewModel.disposable = d;
        subscription = d;
    }

    @Override
    public void onSuccess(Object o) {
        BaseResponsePayload response = (BaseResponsePayload) o;
        // A true status publishes its data, a false one an empty page. The fragment's observer then
        // ends the loading state.
        if (response.getStatus()) {

            //update livedata object
            ((MutableLiveData) viewModel.questions).postValue(response.getData());
        } else {
            viewModel.questions.postValue(new ArrayList<>());
        }

        //dispose disposable
        if (subscription != null) subscription.dispose();
    }

}
