/*
 * Turns one player's statistics from a server reply into WinnerStats objects with Gson, and shows
 * them as a vertical list of "title: value" lines. setStats rebuilds the whole list on each call.
 */
package com.pelvatro.quiz.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelvatro.quiz.models.WinnerStats;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A player's game statistics, one line each.
 */
public class GameWinnerStats extends LinearLayout {
    public GameWinnerStats(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setStats(List<WinnerStats> stats) {
        // Old lines are removed first, so an empty list leaves the view blank.
        removeAllViews();
        for (WinnerStats stat : stats) {
            TextView line = new TextView(getContext());
            line.setText(stat.getTitle() + ": " + stat.getValue());
            line.setPadding(0, 8, 0, 8);
            addView(line);
        }
    }

    /**
     * The statistics of one player of a users@getUsersStatistics reply ("user" or "opponent");
     * none when it has none.
     */
    public static List<WinnerStats> fromReply(JSONObject response, String player) {
        JSONObject data = response.optJSONObject("data");
        JSONArray stats = data == null ? null : data.optJSONArray(player);
        if (!response.optBoolean("status") || stats == null) {
            return new ArrayList<>();
        }
        // Gson maps each element of the array to a WinnerStats by its field names.
        return new Gson().fromJson(stats.toString(), new TypeToken<List<WinnerStats>>() {}.getType());
    }
}
