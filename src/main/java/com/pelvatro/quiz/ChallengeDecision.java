/*
 * Shows an incoming challenge from the NewChallengeNotification in the "notification_key" extra
 * and lets the user accept or decline it. onCreate shows the opponent's first name and posts a
 * statistics request for both users, which UserStatisticsCallback handles. It also fills the
 * HeadOnView with both users and reveals the accept and decline buttons after 700 ms. Accepting
 * opens QuizBoardActivity with the opponent and challenge, posts an acceptance message, and
 * finishes. Without the extra none of this setup runs, and acceptChallenge returns at once because
 * notification stays null.
 */
package com.pelvatro.quiz;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.gridlayout.widget.GridLayout;

import com.pelvatro.ImageViewerActivity;
import com.pelvatro.christian_community.models.User;
import com.pelvatro.dataModels.Config;
import com.pelvatro.quiz.components.HeadOnView;
import com.pelvatro.quiz.components.views.BaseView;
import com.pelvatro.quiz.models.NewChallengeNotification;
import com.pelvatro.superenglishandtwibible.R;
import com.google.android.gms.ads.nativead.NativeAd;

import app.core.utils.AppUtils;

import app.ui.quiz.UserStatisticsCallback;
import app.core.data.AppPreferences;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"ConstantConditions", "FieldCanBeLocal"})
public class ChallengeDecision extends BaseView implements Config.OnNativeAdLoaded,
  HeadOnView.OnImageViewClickedListener {
    // Kept when the opponent's name yields no parts after splitting.
    public String opponentName = "Opponent";
    public HeadOnView headOnView;
    public AppPreferences userManager;
    public NewChallengeNotification notification;
    public FrameLayout adContainer;
    public NativeAd nativeAd;
    public ProgressBar progressBar;
    @SuppressLint("RestrictedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.challenge_decision_layout);
        setStatus();
        Toolbar toolbar = findViewById(R.id.challenge_decision_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        userManager = AppPreferences.getInstance();
        progressBar = findViewById(R.id.progress_bar);

        adContainer = findViewById(R.id.template_ad);
        final Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("notification_key")) {
            notification = bundle.getParcelable("notification_key");

            // Splits on single spaces, so "First Last" gives "First". A name of only spaces gives
            // an empty array, because trailing empty strings are dropped, and the length check
            // keeps the default.
            final String[] nameParts = notification.getOpponent().getName().split("\\ ");
            if (nameParts.length > 0) {
                opponentName = nameParts[0];
            }
            ((TextView) findViewById(R.id.opponent_name_dif)).setText(opponentName + "'s Statistics");
            progressBar.setVisibility(View.VISIBLE);
            // Body is
            // {"action":"users@getUsersStatistics","data":{"opponent_uid":…,"user_uid":…}}. A
            // JSONException is only printed, and the request is still posted with whatever was
            // built.
            JSONObject jsonRequestBody = new JSONObject();

            try {
                jsonRequestBody.put("action", "users@getUsersStatistics");
                JSONObject params = new JSONObject();
                params.put("opponent_uid",
                  notification.getOpponent().getUid());
                params.put("user_uid", userManager.getUser().getUid());
                jsonRequestBody.put("data", params);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The progress bar shown above is not hidden anywhere in this class.
            AppUtils.post(jsonRequestBody, new UserStatisticsCallback(this));

            final GridLayout bottomButtons = findViewById(R.id.bottom_buttons_layout);
            headOnView = findViewById(R.id.head_on_view);
            headOnView.setOnImageViewClickedListener(this);
            // Both users are set before initializeHeadOnView is called at the end of the chain.
            headOnView.setOpponent(notification.getOpponent())
              .setUser(userManager.getUser())
              .initializeHeadOnView();

            findViewById(R.id.accept_challenge)
              .setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      acceptChallenge();
                  }
              });
            findViewById(R.id.dont_accept)
              .setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      onDeclineClicked(v);
                  }
              });
            // The no-argument Handler posts to the current thread's looper. On this main-thread
            // call the buttons therefore slide in 700 ms later on the UI thread.
            new Handler()
              .postDelayed(new Runnable() {
                  @SuppressLint(
                    {"RestrictedApi", "RtlHardcoded"}
                    )
                  @Override
                  public void run() {
                      bottomButtons.setVisibility(View.VISIBLE);
                      bottomButtons.startAnimation(AnimationUtils.loadAnimation(ChallengeDecision.this,
                        R.anim.button_bottom_animation));
                  }
              }, 700);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Home finishes the activity but is still passed to super.
        if (menuItem.getItemId() == android.R.id.home) {
            super.finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public void onDeclineClicked(View view) {
        super.finish();
    }

    //  send an acceptance message to the opponent when the challenge is accepted and launch QuizBoardActivity
    public final void acceptChallenge() {
        // Accept does nothing when no notification was delivered.
        if (notification == null) {
            return;
        }

        Intent intent = new Intent(this,
          QuizBoardActivity.class);
        intent.putExtra("opponent_key", notification.getOpponent());
        intent.putExtra("challenge_key", notification.getChallenge());
        // NEW_TASK together with CLEAR_TOP.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

        final User user = userManager.getUser();

        // The quiz board is already launched. The acceptance message is only posted when a user is
        // stored.
        if (user != null) {
            JSONObject jsonRequestData = new JSONObject();
            try {
                jsonRequestData.put("action", "challenge@sendAcceptanceMessage");

                // params
                JSONObject params = new JSONObject();
                params.put("user_uid", user.getUid());
                params.put("challenger_uid", notification.getOpponent().getUid());
                params.put("challenge_uid", notification.getChallenge().getChallengeUID());
                jsonRequestData.put("data", params);
                // A null callback means the server's reply is ignored.
                AppUtils.post(jsonRequestData, null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Finishes whether or not the message was sent, so the quiz board replaces this screen.
        super.finish();
    }

    @Override
    public void onImageViewLarge(String url, View imageView) {
        ImageViewerActivity.open(this, url, imageView);
    }

    // Stored only so onDestroy can destroy it. adContainer is not filled here.
    @Override
    public void onLoad(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public void onDestroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }
}
