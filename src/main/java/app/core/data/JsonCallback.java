package app.core.data;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * The reply of a request to the app's server (k0.B1, k0.L), delivered on the main thread.
 */
public interface JsonCallback {
    void onSuccess(JSONObject response);

    void onFailure(VolleyError error);
}
