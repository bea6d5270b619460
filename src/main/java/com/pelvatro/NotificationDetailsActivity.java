/*
 * Shows one notification from its intent extras and records that it was read. onCreate renders the
 * title and description as HTML and sets viewed=1 on the app_notifications row with the given id.
 * It also starts loading an interstitial whose listener receives this activity. Back and the
 * toolbar's up arrow both go through onBackPressed, so either one shows a loaded ad instead of
 * leaving.
 */
package com.pelvatro;

import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.pelvatro.superenglishandtwibible.R;

import app.core.database.BibleDatabaseHelper;
import app.ui.DetailsAdLoadListener;
import app.core.utils.AppUtils;

/**
 * One notification in full; opening it marks it viewed. Leaving shows the interstitial when one
 * has loaded.
 */
public class NotificationDetailsActivity extends AppCompatActivity {
    /**
     * Stays null until an ad is assigned; onBackPressed reads it to choose between showing the ad
     * and leaving.
     */
    public InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_details_layout);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Bundle extras = getIntent().getExtras();
        setTitle(extras.getString("title"));
        ((TextView) findViewById(R.id.title)).setText(Html.fromHtml(extras.getString("title")));
        ((TextView) findViewById(R.id.description)).setText(Html.fromHtml(extras.getString("description")));
        // The id is bound as a parameter; a missing id extra reads as 0.
        new BibleDatabaseHelper(this).getWritableDatabase().execSQL("UPDATE app_notifications SET viewed=1 WHERE _id=?",
                new Object[]{extras.getInt("id")});
        InterstitialAd.load(this, AppUtils.getStringByName(this, "interstitial_add_unit_id"), AppUtils.adRequest(this), new DetailsAdLoadListener(this));
    }

    @Override
    public void onBackPressed() {
        if (interstitialAd != null) {
            // With an ad loaded, back shows it instead of closing the screen.
            interstitialAd.show(this);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
