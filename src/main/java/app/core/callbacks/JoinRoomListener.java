/*
 * Handles a JsonCallback reply by first dismissing the activity's progress dialog, then either
 * reloading the room list or showing an alert. Both paths use RoomLists' public progressDialog,
 * loadRooms and showAlert, so progressDialog must be set before the reply arrives.
 */
package app.core.callbacks;

import com.android.volley.VolleyError;
import com.pelvatro.video_conferencing.RoomLists;

import app.core.data.JsonCallback;
import app.core.utils.AppUtils;

import org.json.JSONObject;

/**
 * The reply to conference@joinRoom sent by RoomLists for a share link: the list reloads when the
 * user is in the room, otherwise the server's message shows (its Ok reloads the list).
 */
public class JoinRoomListener implements JsonCallback {
    public final RoomLists activity;

    public JoinRoomListener(RoomLists activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        activity.progressDialog.dismiss();
        // A missing or non-boolean "status" reads as false, so an unexpected reply shows the
        // failure alert, with "msg" or, if that is absent, an empty string.
        if (response.optBoolean("status")) {
            activity.loadRooms();
        } else {
            activity.showAlert("Ok", "Joining failed", response.optString("msg"), false);
        }
    }

    @Override
    public void onFailure(VolleyError error) {
        activity.progressDialog.dismiss();
        // Network and server errors go through AppUtils.errorMessage to get the text for the same
        // alert.
        activity.showAlert("Ok", "Joining failed", AppUtils.errorMessage(error), false);
    }
}
