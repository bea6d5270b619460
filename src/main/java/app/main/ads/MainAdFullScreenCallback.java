/*
 * Handles dismissal of an interstitial on ChristianComMainActivity by finishing the activity or
 * loading the next ad. The sheet callbacks set adPending to false just before showing an ad, so
 * dismissing those ads reloads instead of exiting.
 */
package app.main.ads;

import com.pelvatro.christian_community.activities.ChristianComMainActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.core.utils.AppUtils;

public class MainAdFullScreenCallback extends FullScreenContentCallback {
    public final ChristianComMainActivity activity;

    public MainAdFullScreenCallback(ChristianComMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {

    }

    @Override
    public void onAdShowedFullScreenContent() {

    }

    @Override
    public void onAdDismissedFullScreenContent() {
        activity.interstitialAd = null;

        // Either close the activity or preload the next interstitial
        if (activity.adPending) {
            activity.finish();
        } else {
            // The new MainAdLoadCallback stores the loaded ad and attaches a fresh instance of
            // this class, so load, show and dismiss repeat as a cycle.
            InterstitialAd.load(activity,
                    AppUtils.getStringByName(activity, "interstitial_add_unit_id"),
                    AppUtils.adRequest(activity),
                    new MainAdLoadCallback(activity)
            );
        }
    }
}
