/*
 * Receives one status request's result and hands it to StatusViewModel.statusesLiveData, which
 * StatusFragment.showStatuses observes. Errors, and payloads whose status is false, are posted as
 * an empty payload, so the fragment still stops its spinner and clears isLoading.
 */
package status.feed;

import com.pelvatro.christian_community.models.BaseResponsePayload;
import com.pelvatro.christian_community.models.christian_community_models.response_data.StatusResponseData;

import java.util.List;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public class StatusObserver implements SingleObserver<BaseResponsePayload<List<StatusResponseData>, StatusResponseData>> {


    public final StatusViewModel viewModel;

    public StatusObserver(StatusViewModel vm) {
        this.viewModel = vm;
    }

    @Override
    public void onError(Throwable e) {

        // postValue hands the value to the main thread, where the LiveData observer runs.
        this.viewModel.statusesLiveData.postValue(new BaseResponsePayload<>());

        if (this.viewModel.disposable != null) {
            this.viewModel.disposable.dispose();
        }
    }

    @Override
    public void onSubscribe(Disposable d) {

        // The view model keeps only the latest request's Disposable; a newer subscription
        // overwrites it.
        this.viewModel.disposable = d;

    }

    @Override
    public void onSuccess(BaseResponsePayload<List<StatusResponseData>, StatusResponseData> payload) {

        // A payload whose status is false is posted empty, as a failure is, so showStatuses still
        // stops the spinner.
        if (payload.getStatus()) {
            this.viewModel.statusesLiveData.postValue(payload);

        } else {
            this.viewModel.statusesLiveData.postValue(new BaseResponsePayload<>());
        }

        if (this.viewModel.disposable != null) {
            this.viewModel.disposable.dispose();
        }

    }
}
