/*
 * Receives the network result of a note sync and, whichever callback fires, posts the matching
 * runnable to the main looper so the icon and activity views are changed on the UI thread.
 */
package com.pelvatro;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.VolleyError;

import app.core.data.JsonCallback;

import org.json.JSONObject;

public class SyncCallbackHandler implements JsonCallback {
    public final NoteSyncRunnable syncRunnable;

    public SyncCallbackHandler(NoteSyncRunnable syncRunnable){
        this.syncRunnable = syncRunnable;
    }
    @Override
    public void onFailure(VolleyError error) {

        new Handler(Looper.getMainLooper()).post(new SyncFailureRunnable(this));
    }

    @Override
    public void onSuccess(JSONObject response) {
        new Handler(Looper.getMainLooper()).post(new SyncResponseRunnable(this, response));
    }
}
