/*
 * Displays one quiz winner passed in as a parcelable winner extra: name, detail message, picture,
 * flag, social links, an optional video button, a native ad and statistics fetched from the
 * server. onCreate fills the views from the winner, then sends a GET for winner statistics. The
 * reply arrives in onSuccess or onFailure, and both hide the progress bar. The native ad delivered
 * through onLoad is kept so onDestroy can release it. A missing winner closes the activity before
 * any view lookup or request.
 */
package com.pelvatro.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.core.data.JsonCallback;

import com.pelvatro.ImageViewerActivity;
import com.pelvatro.MainActivity;
import com.pelvatro.dataModels.Config;
import com.pelvatro.quiz.GameDashboardActivity;
import com.pelvatro.quiz.components.GameWinnerStats;
import com.pelvatro.quiz.components.views.BaseView;
import com.pelvatro.quiz.models.QuizWinner;
import com.pelvatro.quiz.models.WinnerStats;
import com.pelvatro.superenglishandtwibible.R;
import com.google.android.gms.ads.nativead.NativeAd;

import de.hdodenhof.circleimageview.CircleImageView;

import app.core.utils.AppUtils;

import java.lang.reflect.Type;
import java.util.List;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WinnerDetailsActivity extends BaseView implements View.OnClickListener, JsonCallback, Config.OnNativeAdLoaded {
    /**
     * Set once in onCreate from the intent; onClick returns early while it is null.
     */
    public QuizWinner winner;
    public TextView nameView, fromView;
    public ImageView pictureView;
    public CircleImageView flagView;
    public Resources resources;
    public GameWinnerStats statsView;
    public ProgressBar progressBar;
    /**
     * Null until onLoad runs, and held only so onDestroy can destroy it.
     */
    public NativeAd nativeAd;

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(winner == null){
            return;
        }
        if(id == R.id.facebook){
            // A null link shows a toast of the winner's name plus the not-on-platform string
            // instead of opening the browser.
            if(winner.getFacebook_url() == null){
                AppUtils.showMessage(this,winner.getName() + " " +resources.getString(R.string.is_not_on_facebook));
                return;
            }
            Config.openBrowserLink(WinnerDetailsActivity.this, winner.getFacebook_url());
        }else if(id == R.id.instagram){
            if(winner.getInstagram_url() == null){
                AppUtils.showMessage(this,winner.getName() + " " +resources.getString(R.string.is_not_on_instagram));
                return;
            }
            Config.openBrowserLink(WinnerDetailsActivity.this, winner.getInstagram_url());
        }else if(id == R.id.twitter){
            if(winner.getTwitter_url() == null){
                AppUtils.showMessage(this,winner.getName() + " " +resources.getString(R.string.is_not_on_twitter));
                return;
            }
            Config.openBrowserLink(WinnerDetailsActivity.this, winner.getTwitter_url());
        }else if(id == R.id.winner_img){
            // Reached only because onCreate attaches this listener just when the picture string is
            // non-null and non-empty.
            ImageViewerActivity.open(WinnerDetailsActivity.this,winner.getPicture(),pictureView);
        }else if(id == R.id.watch_video_btn){
            // No null check is needed here, because onCreate hides this button and skips its
            // listener when the video link is null or empty.
            Config.openBrowserLink(WinnerDetailsActivity.this, winner.getYoutube_video());
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.winner_details_layout);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("winner")) {
            winner = bundle.getParcelable("winner");
        }
        // Returning here leaves resources, progressBar and statsView unset. No stats request is
        // sent, so onSuccess and onFailure cannot run against those null fields.
        if (winner== null) {
            finish();
            return ;
        }
        resources = getResources();
        nameView = findViewById(R.id.winner_name);
        fromView = findViewById(R.id.winner_from);
        pictureView = findViewById(R.id.winner_img);
        flagView = findViewById(R.id.flag);
        statsView = findViewById(R.id.stats);
        progressBar = findViewById(R.id.progress_bar);
        TextView followMessage = findViewById(R.id.flollow);
        // Joins the follow string, the winner's name and the on_social_media string with single
        // spaces.
        followMessage.setText(resources.getString(R.string.follow)+" "+ winner.getName() + " " +resources.getString(R.string.on_social_media));
        AppUtils.loadImage(this, winner.getPicture(), pictureView, R.drawable.ic_user, R.drawable.ic_user);
        AppUtils.loadImage(this, winner.getFlag(), flagView, R.drawable.flag, R.drawable.flag);
        if (winner.getPicture() != null && !winner.getPicture().isEmpty()) {
            pictureView.setOnClickListener(this);
        }
        LinearLayout watchBtn = findViewById(R.id.watch_video_btn);
        if(winner.getYoutube_video() == null || winner.getYoutube_video().isEmpty())
            watchBtn.setVisibility(View.GONE);
        else
            watchBtn.setOnClickListener(this);
        nameView.setText(winner.getName());
        fromView.setText(winner.getDetail_msg());
        FrameLayout adUnit = findViewById(R.id.ads_frame);
        // This activity is passed as the OnNativeAdLoaded listener, so the loaded ad comes back
        // through onLoad.
        Config.loadNativeAd(this, adUnit, null, null, false, false, this, WinnerDetailsActivity.class);
        findViewById(R.id.facebook).setOnClickListener(this);
        findViewById(R.id.instagram).setOnClickListener(this);
        findViewById(R.id.twitter).setOnClickListener(this);
        // The action parameter selects the server handler. Passing this as the JsonCallback routes
        // the reply to onSuccess or onFailure.
        String url = "?action=game@getWinnerStatistics";
        // Initiate the call.
        AppUtils.get(url, this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.winners_menu, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // The ad loads asynchronously and may never arrive, so it can still be null here.
        if(nativeAd != null){
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onFailure(VolleyError error) {
        // The progress bar is hidden on failure as well as success, so it never spins after a
        // failed request.
        progressBar.setVisibility(View.GONE);
        AppUtils.showMessage(this,resources.getString(R.string.error_has_occured));
    }

    @Override
    public void onLoad(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish();
            return true;
        }else if(id == R.id.play_game){
            // GameDashboardActivity starts only when requireRegistration returns true. The item is
            // consumed either way, so the superclass never handles it.
            if(MainActivity.requireRegistration(WinnerDetailsActivity.this, "WinnerDetailsActivity")){
                startActivity(new Intent(WinnerDetailsActivity.this, GameDashboardActivity.class));
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSuccess(JSONObject response) {
        progressBar.setVisibility(View.GONE);
        try{
            // A missing status key or a false status leaves the stats view unchanged, with only
            // the progress bar hidden.
            if(response.has("status") && response.getBoolean("status")){
                Gson gson = new Gson();
                // The anonymous TypeToken subclass captures the generic List<WinnerStats> type,
                // which a class literal cannot express, so Gson builds a list of WinnerStats.
                Type type = new TypeToken<List<WinnerStats>>() {}.getType();
                JSONArray data = response.getJSONArray("data");
                List<WinnerStats> stats = gson.fromJson(data.toString(),type);
                statsView.setStats(stats);
            }
        }catch (JSONException e){
            // A missing or non-array data field ends up here and is only logged; the stats view
            // keeps its previous content.
            e.printStackTrace();
        }
    }
}
