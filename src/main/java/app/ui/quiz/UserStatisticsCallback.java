/*
 * Reply handler for the challenge screen. It hides the progress bar on both outcomes, and on
 * success fills the two GameWinnerStats views from one reply.
 */
package app.ui.quiz;

import android.view.View;

import com.android.volley.VolleyError;
import com.pelvatro.quiz.ChallengeDecision;
import com.pelvatro.quiz.components.GameWinnerStats;
import com.pelvatro.superenglishandtwibible.R;

import app.core.data.JsonCallback;
import app.core.utils.AppUtils;

import org.json.JSONObject;

/**
 * Shows both players' statistics (users@getUsersStatistics) on a received challenge.
 */
public class UserStatisticsCallback implements JsonCallback {
    public final ChallengeDecision activity;

    public UserStatisticsCallback(ChallengeDecision activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        // Hides the progress bar, then fills both views from the same reply, read under its
        // "opponent" and "user" keys.
        activity.progressBar.setVisibility(View.GONE);
        ((GameWinnerStats) activity.findViewById(R.id.opponent_stats)).setStats(GameWinnerStats.fromReply(response, "opponent"));
        ((GameWinnerStats) activity.findViewById(R.id.user_stats)).setStats(GameWinnerStats.fromReply(response, "user"));
    }

    @Override
    public void onFailure(VolleyError error) {
        // Failures show the shared error text from AppUtils.errorMessage and leave both stat views
        // untouched.
        activity.progressBar.setVisibility(View.GONE);
        AppUtils.showMessage(activity, AppUtils.errorMessage(error));
    }
}
