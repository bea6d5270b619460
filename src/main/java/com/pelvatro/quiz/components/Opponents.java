/*
 * Lists the opponents the server suggests for the stored user and reports taps and fetch results
 * through listeners set with the chained setters. initializeOpponents wires the row tap and starts
 * the first reloadOpponents, which posts the request with this view as the callback. The reply
 * ends in onSuccess or onFailure, and both then call finished, which stops the refresh spinner and
 * tells opponentFetched whether the fetch worked. swipeRefreshLayout must be set before
 * initializeOpponents for the spinner to show on the first load, because reloadOpponents only
 * turns it on if one is already attached.
 */
package com.pelvatro.quiz.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.pelvatro.christian_community.models.User;

import java.util.ArrayList;
import java.util.List;

import app.core.data.AppPreferences;
import app.core.data.JsonCallback;
import app.core.utils.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The players that the server suggests as opponents (users@getSuggestionOponents), one row each.
 * A tap on a row hands its player to the click listener.
 */
public class Opponents extends ListView implements JsonCallback {
    public SwipeRefreshLayout swipeRefreshLayout;
    public OnOpponentFetched opponentFetched;
    public OpponentClickListener opponentClickListener;
    /**
     * Replaced as a whole by each successful reply and empty until the first one arrives; row taps
     * index into it.
     */
    public List<User> users = new ArrayList<>();

    public Opponents(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Opponents setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout;
        return this;
    }

    public Opponents setOpponentFetched(OnOpponentFetched opponentFetched) {
        this.opponentFetched = opponentFetched;
        return this;
    }

    public Opponents setOpponentClickListener(OpponentClickListener opponentClickListener) {
        this.opponentClickListener = opponentClickListener;
        return this;
    }

    public void initializeOpponents() {
        // A tap's position indexes users directly. This works because onSuccess builds the
        // adapter's names in the same order as users.
        setOnItemClickListener((parent, view, position, id) -> {
            if (opponentClickListener != null) {
                opponentClickListener.onOpponentClicked(users.get(position));
            }
        });
        reloadOpponents();
    }

    /**
     * Also serves pull-to-refresh: it shows the spinner if one is attached and asks for up to 20
     * suggestions for the stored user.
     */
    public void reloadOpponents() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
        JSONObject request = new JSONObject();
        try {
            request.put("action", "users@getSuggestionOponents");
            JSONObject params = new JSONObject();
            params.put("limit", 20);
            params.put("user_uid", AppPreferences.getInstance().getUser().getUid());
            params.put("has_latest", false);
            request.put("data", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppUtils.post(request, this);
    }

    @Override
    public void onSuccess(JSONObject response) {
        users = AppUtils.parseUsers(response);
        List<String> names = new ArrayList<>();
        for (User user : users) {
            // With a country, the row reads the name, then " · ", then the country; with a null
            // countryName it is just the name.
            names.add(user.countryName == null ? user.getName() : user.getName() + " · " + user.countryName);
        }
        // A fresh adapter each time, so the rows always match the users list that has just been
        // replaced.
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        finished(true);
    }

    @Override
    public void onFailure(VolleyError error) {
        // A failure keeps the previous users and rows, so taps still resolve against the last good
        // list.
        finished(false);
    }

    /**
     * Shared end of both replies: it always stops the spinner, then reports the outcome if a
     * listener is set.
     */
    private void finished(boolean success) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (opponentFetched != null) {
            opponentFetched.onFinish(success);
        }
    }

    public interface OpponentClickListener {
        void onOpponentClicked(User user);
    }

    public interface OnOpponentFetched {
        void onFinish(boolean success);
    }
}
