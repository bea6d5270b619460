/*
 * Stand-in for the Facebook SDK (Graph API): the "me" request. There is no Facebook here and never
 * a signed-in user, so the callback hears an empty reply on the main thread.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class GraphRequest {
    private final GraphJSONObjectCallback callback;

    private GraphRequest(GraphJSONObjectCallback callback) {
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(callback);
    }

    /**
     * The fields asked for are ignored here, unlike the SDK, which sends them with the request.
     */
    public void setParameters(Bundle parameters) {
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(null, new GraphResponse(null)));
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}
