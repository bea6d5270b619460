/*
 * Callers implement both methods: onSuccess receives the parsed JSON body and onFailure the Volley
 * error.
 */
package app.core.data;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * The reply of a request to the app's server (AppUtils.post, AppUtils.get), delivered on the main thread.
 */
public interface JsonCallback {
    void onSuccess(JSONObject response);

    void onFailure(VolleyError error);
}
