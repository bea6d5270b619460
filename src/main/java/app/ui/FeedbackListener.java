/*
 * Handles the server's reply to a feedback submission from MainActivity. It always dismisses the
 * loading dialog, then shows a MessagePopup chosen by the reply's "status" field.
 */
package app.ui;

import com.pelvatro.MainActivity;
import com.pelvatro.superenglishandtwibible.R;

import app.core.utils.AppUtils;

import app.dialog.MessagePopup;

import com.android.volley.VolleyError;
import app.core.data.JsonCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackListener implements JsonCallback {
    public final MainActivity activity;

    public FeedbackListener(MainActivity activity) { this.activity = activity; }

    @Override
    public void onFailure(VolleyError error) {
        // The loading dialog is dismissed before any popup, on failure and on success alike.
        activity.loadingDialog.dismiss();
        try {
            // If showing the popup throws anything, AppUtils.showMessage gets the same error text.
            MessagePopup.show(activity, activity.getSupportFragmentManager(), AppUtils.errorMessage(error), 0);
        } catch (Exception e) {
            AppUtils.showMessage(activity, AppUtils.errorMessage(error));
        }
    }

    @Override
    public void onSuccess(JSONObject response) {
        activity.loadingDialog.dismiss();
        // There are four outcomes. A true status thanks the user and closes the feedback dialog. A
        // false status reports that sending failed. A status that is not a boolean shows a generic
        // error. A missing status shows the sending error.
        if (response.has("status")) {
            try {
                if (response.getBoolean("status")) {
                    MessagePopup.show(activity, activity.getSupportFragmentManager(), activity.resources.getString(R.string.thank_you_for_reaching_us), 1);
                    // The feedback dialog is closed only on success, so the user can retry after a
                    // failure without retyping.
                    if (activity.feedbackDialog != null) activity.feedbackDialog.dismiss();
                } else
                    MessagePopup.show(activity, activity.getSupportFragmentManager(), activity.resources.getString(R.string.unable_to_send_feedback), 0);
            } catch (JSONException e) {
                e.printStackTrace();
                MessagePopup.show(activity, activity.getSupportFragmentManager(), activity.resources.getString(R.string.something_went_wrong), 0);
            }
        } else
            MessagePopup.show(activity, activity.getSupportFragmentManager(), activity.resources.getString(R.string.error_when_sending_feedback), 0);
    }
}
