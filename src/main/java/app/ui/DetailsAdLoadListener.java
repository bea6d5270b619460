/*
 * Stores NotificationDetailsActivity's interstitial ad as loading succeeds or fails, so the
 * activity knows whether one is ready. Each loaded ad gets a DetailsAdCallback, which finishes the
 * activity when the ad is dismissed.
 */
package app.ui;

import com.pelvatro.NotificationDetailsActivity;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class DetailsAdLoadListener extends InterstitialAdLoadCallback {
    public final NotificationDetailsActivity activity;

    public DetailsAdLoadListener(NotificationDetailsActivity activity) { this.activity = activity; }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // A null field tells the activity that no ad is ready.
        activity.interstitialAd = null;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        activity.interstitialAd = interstitialAd;
        activity.interstitialAd.setFullScreenContentCallback(new DetailsAdCallback(activity));
    }
}
