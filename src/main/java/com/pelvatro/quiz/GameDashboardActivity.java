/*
 * Shows the signed-in player's name and, each time the screen comes to the front, asks the server
 * for their statistics and lays them out in the stats view. onCreate must run first: it reads the
 * stored user and finds the progress bar and stats view that onResume, onSuccess and onFailure
 * use. The request goes out through AppUtils.post with this activity as the callback, so the reply
 * lands in onSuccess or onFailure, and both of them hide the spinner again. The start button opens
 * the opponent chooser.
 */
package com.pelvatro.quiz;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.volley.VolleyError;
import com.pelvatro.christian_community.models.User;
import com.pelvatro.quiz.components.GameWinnerStats;
import com.pelvatro.quiz.components.views.BaseView;
import com.pelvatro.superenglishandtwibible.R;

import app.core.data.AppPreferences;
import app.core.data.JsonCallback;
import app.core.utils.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The quiz home of a registered player: their level and statistics as the server keeps them, and
 * the way into a game (choosing an opponent).
 */
public class GameDashboardActivity extends BaseView implements JsonCallback {
    public User user;
    public GameWinnerStats statsView;
    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_dashboard_layout);
        setStatus();
        Toolbar toolbar = findViewById(R.id.game_dashboard_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // The user comes from AppPreferences, where registration stored it, and onResume reads its
        // uid for every request.
        user = AppPreferences.getInstance().getUser();
        ((TextView) findViewById(R.id.player_name)).setText(user.getName());
        statsView = findViewById(R.id.stats);
        progressBar = findViewById(R.id.progress_bar);
        findViewById(R.id.start_game).setOnClickListener(view -> startActivity(new Intent(this, ChooseOpponentActivity.class)));
    }

    /**
     * The standing is asked for each time the screen shows, so a finished game counts at once.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The spinner shows before the request and stays up until a reply or an error arrives,
        // since both callbacks hide it.
        progressBar.setVisibility(View.VISIBLE);
        JSONObject request = new JSONObject();
        try {
            request.put("action", "users@getUsersStatistics");
            request.put("data", new JSONObject().put("user_uid", user.getUid()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppUtils.post(request, this);
    }

    @Override
    public void onSuccess(JSONObject response) {
        progressBar.setVisibility(View.GONE);
        // Only the "user" part of the reply is shown. fromReply returns an empty list on a false
        // status or missing data, so in that case the view is just emptied.
        statsView.setStats(GameWinnerStats.fromReply(response, "user"));
    }

    @Override
    public void onFailure(VolleyError error) {
        progressBar.setVisibility(View.GONE);
        AppUtils.showMessage(this, AppUtils.errorMessage(error));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's up arrow arrives as android.R.id.home. It closes this screen and returns
        // to whatever opened it.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
