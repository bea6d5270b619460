/*
 * Shows a vertical list of the conference channels a user belongs to. Calling initializeComponent
 * sets up the layout and sends a single "conference@loadChannels" request through AppUtils.post
 * while a loading dialog is shown. On success the "data" array is parsed into Room objects and
 * handed to a RoomsAdapter together with the click listener. An empty or null result is reported
 * through the listener's onNoChannel instead.
 */
package com.pelvatro.video_conferencing.components;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatro.video_conferencing.models.Room;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import app.core.utils.AppUtils;
import com.android.volley.VolleyError;
import app.core.data.JsonCallback;
import app.dialog.LoadingDialog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomsRecyclerView extends RecyclerView {
    public Context context;
    /**
     * Set this before the load request completes: the empty-result path calls it directly, and the
     * adapter receives whatever value it holds at that moment.
     */
    public OnChannelClickedListener onChannelClickedListener;

    public interface OnChannelClickedListener {
        void onChannelClicked(Room channel);
        void onNoChannel();
    }

    public RoomsRecyclerView(Context context) {
        super(context);
        this.context = context;
    }

    public RoomsRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public RoomsRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * The layout manager is installed before the request goes out, while the adapter is only
     * attached later from the asynchronous success callback.
     */
    public void initializeComponent(String userUid) {
        this.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        this.setHasFixedSize(true);

        loadChannels(userUid);
    }

    private void loadChannels(String userUid) {
        // Both the failure and the success callbacks dismiss this dialog, so it never stays open
        // after a response.
        LoadingDialog progressDialog = new LoadingDialog(context);
        progressDialog.showWithMessage("Loading channels...");

        // Builds the body {"action":"conference@loadChannels","data":{"user_uid":userUid}}.
        JSONObject request = new JSONObject();
        try {
            request.put("action", "conference@loadChannels");

            JSONObject data = new JSONObject();
            data.put("user_uid", userUid);
            request.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AppUtils.post(request, new JsonCallback() {
            @Override
            public void onFailure(VolleyError error) {
                progressDialog.dismiss();
            }

            @Override
            public void onSuccess(JSONObject response) {
                progressDialog.dismiss();

                try {
                    // Gson maps each element to a Room through the @SerializedName keys; the
                    // TypeToken keeps the generic List<Room> type at runtime.
                    List<Room> channels = new Gson()
                            .fromJson(response.getJSONArray("data").toString(), new TypeToken<List<Room>>() {
                            }.getType());
                    // A null or empty list sets no adapter, so the view keeps whatever adapter it
                    // had before.
                    if (channels != null && channels.size() > 0) {
                        RoomsAdapter adapter = new RoomsAdapter(context, channels, getOnChannelClickedListener());
                        setAdapter(adapter);
                    } else
                        getOnChannelClickedListener().onNoChannel();
                } catch (JsonSyntaxException exception) {
                    exception.printStackTrace();
                } catch (JSONException exception) {
                    exception.printStackTrace();
                }
            }
        });
    }

    public OnChannelClickedListener getOnChannelClickedListener() {
        return onChannelClickedListener;
    }

    /**
     * Returns this so the call can be chained with initializeComponent.
     */
    public RoomsRecyclerView setOnChannelClickedListener(OnChannelClickedListener onChannelClickedListener) {
        this.onChannelClickedListener = onChannelClickedListener;
        return this;
    }
}
