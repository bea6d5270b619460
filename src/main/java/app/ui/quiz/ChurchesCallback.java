/*
 * Handles the church list reply for ChurchPickerActivity, writing straight into its fields: the
 * loading dialog, the two church lists, the adapter and the list view.
 */
package app.ui.quiz;

import com.android.volley.VolleyError;
import com.pelvatro.quiz.ChurchPickerActivity;
import com.pelvatro.quiz.models.Church;

import java.util.ArrayList;

import app.core.data.JsonCallback;
import app.ui.quiz.adapter.ChurchAdapter;
import app.core.utils.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server's church list for the church picker: fills its lists and shows them.
 */
public class ChurchesCallback implements JsonCallback {
    public ChurchPickerActivity activity;

    public ChurchesCallback(ChurchPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        // Dismissed first, so the dialog closes whatever the outcome of the parse.
        activity.loadingDialog.dismiss();
        try {
            JSONArray data = response.getJSONArray("data");
            activity.allChurches = new ArrayList<>();
            for (int i = 0; i < data.length(); i++) {
                activity.allChurches.add(new Church(data.getJSONObject(i)));
            }
            // A separate copy, so filtering the shown list leaves allChurches whole.
            activity.filteredChurches = new ArrayList<>(activity.allChurches);
            // The activity is the tap listener, so it must implement
            // ChurchAdapter.OnChurchSelectedListener.
            activity.churchAdapter = new ChurchAdapter(activity.filteredChurches, activity);
            activity.churchList.setAdapter(activity.churchAdapter);
        } catch (JSONException e) {
            // The server's "msg" is preferred over the parse error's text. A failure partway
            // through the array leaves allChurches partly filled and the old adapter in place.
            AppUtils.showMessage(activity, response.optString("msg", e.getMessage()));
        }
    }

    @Override
    public void onFailure(VolleyError error) {
        activity.loadingDialog.dismiss();
        AppUtils.showMessage(activity, AppUtils.errorMessage(error));
    }
}
