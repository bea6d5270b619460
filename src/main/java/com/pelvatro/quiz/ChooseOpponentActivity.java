/*
 * Lets the user pick a quiz opponent, either from the Opponents list with pull-to-refresh or as
 * one random suggestion from the server. Either way startChallenge opens HeadOnActivity with the
 * chosen user and a new Challenge. The activity is itself the JsonCallback for the random request:
 * buildSuggestionRequest asks for one user, onSuccess challenges the first user parsed, and
 * onFailure shows a toast. onFinish, called when opponents have been fetched, reveals the
 * random-opponent button 700 ms later.
 */
package com.pelvatro.quiz;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelvatro.christian_community.models.User;
import com.pelvatro.dataModels.Config;
import com.pelvatro.dataModels.Constants;
import com.pelvatro.quiz.components.Opponents;
import com.pelvatro.quiz.components.views.BaseView;
import com.pelvatro.quiz.models.Challenge;
import com.pelvatro.superenglishandtwibible.R;
import com.google.android.gms.ads.nativead.NativeAd;

import app.core.utils.AppUtils;

import java.util.List;

import app.dialog.LoadingDialog;
import app.core.data.AppPreferences;
import app.core.data.JsonCallback;

import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ConstantConditions")
public class ChooseOpponentActivity extends BaseView implements SwipeRefreshLayout.OnRefreshListener,
  Opponents.OpponentClickListener, JsonCallback, Opponents.OnOpponentFetched, Config.OnNativeAdLoaded {
    /**
     * Made visible in onFinish after opponents have loaded.
     */
    public ConstraintLayout buttonContainer;
    public AppPreferences userManager;
    public Toolbar toolbar;
    public SwipeRefreshLayout swipeRefresh;
    public Resources resources;
    public LoadingDialog loadingDialog;
    public FrameLayout adContainer;
    public NativeAd nativeAd;
    public Opponents opponents;
    public LinearLayout randomButton;
    @Override
    @SuppressLint("RestrictedApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.challenger_chooser_layout);
        setStatus();
        loadingDialog = new LoadingDialog(this);
        resources = getResources();
        userManager = AppPreferences.getInstance();
        swipeRefresh = findViewById(R.id.refresh);
        swipeRefresh.setOnRefreshListener(this);
        adContainer = findViewById(R.id.template_ad);
        // The refresh spinner cycles through these three colours.
        swipeRefresh.setColorSchemeColors(resources.getColor(R.color.colorPrimary),
          resources.getColor(R.color.won_color), resources.getColor(R.color.colorAccent));

        toolbar = findViewById(R.id.challenger_chooser_toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        opponents = findViewById(R.id.opponents);
        // The refresh layout and both callbacks are attached before initializeOpponents starts
        // loading, so the first fetch can report back.
        opponents.setSwipeRefreshLayout(swipeRefresh)
          .setOpponentFetched(this)
          .setOpponentClickListener(this)
          .initializeOpponents();

        randomButton = findViewById(R.id.choose_random_opponent);
        buttonContainer = findViewById(R.id.btn_cnt);
        // The dialog shown here is dismissed in onSuccess or onFailure, because this activity is
        // the request's callback.
        randomButton.setOnClickListener(view -> {
            loadingDialog.showWithMessage("Picking random opponent...");
            AppUtils.post(buildSuggestionRequest(), ChooseOpponentActivity.this);
        });
    }

    /**
     * The chosen user fills the challenger uid and name. No other challenge fields are set here.
     */
    public final void startChallenge(User user) {
        Challenge challenge = new Challenge();
        challenge.setChallengerUid(user.getUid());
        challenge.setChallengerName(user.getName());
        Intent intent = new Intent(this, HeadOnActivity.class);
        intent.putExtra("opponent_key", user);
        intent.putExtra("challenge_key", challenge);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Home finishes and search opens SearchUserActivity. Every item still goes to super
        // afterwards.
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.search:
                startActivity(new Intent(this, SearchUserActivity.class));
                break;
        }
        return super.onOptionsItemSelected(menuItem);

    }


    @Override
    public void onOpponentClicked(final User opponent) {
        // prepare challenge data and launch HeadOnActivity
        startChallenge(opponent);
    }

    /**
     * The success flag is ignored. The container is shown and the random button animates 700 ms
     * later either way.
     */
    @Override
    public void onFinish(boolean success) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                buttonContainer.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(ChooseOpponentActivity.this,
                  R.anim.button_bottom_animation);
                randomButton.startAnimation(animation);
            }
        }, 700);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.select_opponent_menu, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public void onSuccess(JSONObject jsonResponse) {
        loadingDialog.dismiss();
        List<User> fetchedUsers = AppUtils.parseUsers(jsonResponse);
        // The request asks for one user, so only the first entry is used. An empty list just
        // closes the dialog with no message.
        if (fetchedUsers.size() > 0) {
            startChallenge(fetchedUsers.get(0));
        }
    }

    @Override
    public void onFailure(VolleyError volleyError) {
        loadingDialog.dismiss();
        Toast.makeText(this, resources.getString(R.string.something_went_wrong), Toast.LENGTH_LONG)
          .show();
    }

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

    @Override
    public void onRefresh() {
        // Pull-to-refresh re-fetches through the Opponents view.
        if (opponents != null) {
            opponents.reloadOpponents();
        }
    }


    @Override
    public void onResume() {
        // Turns the static dark-mode flag on when the stored preference is "true". This method
        // never turns it off.
        if (userManager.getString("darkModeKey").equals("true") || Constants.isDarkModeEnabled) {
            Constants.isDarkModeEnabled = true;
        }
        super.onResume();
        // The app language is applied after super.onResume.
        Config.setLanguageForApp(this);
    }

    /**
     * Builds
     * {"action":"users@getSuggestionOponents","data":{"limit":1,"user_uid":…,"has_latest":true}}.
     * On a JSONException the partly built object is returned.
     */
    public final JSONObject buildSuggestionRequest() {
        JSONObject request = new JSONObject();
        try {
            request.put("action", "users@getSuggestionOponents");
            JSONObject params = new JSONObject();
            params.put("limit", 1);
            params.put("user_uid", userManager.getUser().getUid());
            params.put("has_latest", true);
            request.put("data", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return request;
    }
}
