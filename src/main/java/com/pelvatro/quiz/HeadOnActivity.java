/*
 * Shows the signed-in user beside the chosen opponent and, straight from onCreate, posts
 * challenge@sendChallenge with both uids. The opponent and the Challenge object arrive as
 * parcelable extras. onSuccess gives the Challenge the server's challenge uid and passes it on,
 * with the opponent, under the same extra keys to QuizBoardActivity, which needs that uid for all
 * its requests. On a false status, missing data or a network error, the spinner is hidden, a
 * message is shown and the screen stays open.
 */
package com.pelvatro.quiz;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import com.android.volley.VolleyError;
import com.pelvatro.christian_community.models.User;
import com.pelvatro.quiz.components.HeadOnView;
import com.pelvatro.quiz.components.views.BaseView;
import com.pelvatro.quiz.models.Challenge;
import com.pelvatro.superenglishandtwibible.R;

import app.core.data.AppPreferences;
import app.core.data.JsonCallback;
import app.core.utils.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The two players side by side while the challenge ("opponent_key", "challenge_key") is sent to
 * the server, which keeps it for the opponent. Then the quiz board opens with the challenge.
 */
public class HeadOnActivity extends BaseView implements JsonCallback {
    public User opponent;
    public Challenge challenge;
    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.head_on_layout);
        setStatus();
        Toolbar toolbar = findViewById(R.id.head_on_toolbar);
        setSupportActionBar(toolbar);
        opponent = getIntent().getParcelableExtra("opponent_key");
        challenge = getIntent().getParcelableExtra("challenge_key");
        User user = AppPreferences.getInstance().getUser();
        progressBar = findViewById(R.id.progress_bar);
        HeadOnView headOnView = findViewById(R.id.head_on_view);
        // setOpponent and setUser return the view, so the chain sets both players before
        // initializeHeadOnView builds the layout from them. Building first would read players that
        // are not set yet.
        headOnView.setOpponent(opponent).setUser(user).initializeHeadOnView();

        JSONObject request = new JSONObject();
        try {
            request.put("action", "challenge@sendChallenge");
            // The user's uid comes from preferences and the opponent's uid from the extra.
            request.put("data", new JSONObject().put("user_uid", user.getUid()).put("opponent_uid", opponent.getUid()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppUtils.post(request, this);
    }

    /**
     * The challenge takes the server's uid; the players stay on screen a moment before the board.
     */
    @Override
    public void onSuccess(JSONObject response) {
        JSONObject data = response.optJSONObject("data");
        if (!response.optBoolean("status") || data == null) {
            progressBar.setVisibility(View.GONE);
            AppUtils.showMessage(this, getString(R.string.challenge_not_sent));
            return;
        }
        // The Challenge is changed in place before it goes into the next intent, so the board
        // receives it with the uid set.
        challenge.setChallengeUID(data.optString("challenge_uid"));
        // After 1500 milliseconds the board opens and this screen finishes. Going back from the
        // board therefore skips this screen and does not send the challenge again.
        new Handler().postDelayed(() -> {
            Intent intent = new Intent(this, QuizBoardActivity.class);
            intent.putExtra("opponent_key", opponent);
            intent.putExtra("challenge_key", challenge);
            startActivity(intent);
            finish();
        }, 1500);
    }

    @Override
    public void onFailure(VolleyError error) {
        progressBar.setVisibility(View.GONE);
        AppUtils.showMessage(this, AppUtils.errorMessage(error));
    }
}
