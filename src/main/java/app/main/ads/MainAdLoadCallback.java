/*
 * Receives an interstitial load result for ChristianComMainActivity and stores the ad in
 * interstitialAd, or null on failure so the sheet callbacks' null checks skip showing.
 */
package app.main.ads;

import com.pelvatro.christian_community.activities.ChristianComMainActivity;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class MainAdLoadCallback extends InterstitialAdLoadCallback {
    public final ChristianComMainActivity activity;

    public MainAdLoadCallback(ChristianComMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        activity.interstitialAd = null;
    }

    @Override
    public void onAdLoaded(final InterstitialAd interstitialAd) {
        activity.interstitialAd = interstitialAd;
        // Attaching MainAdFullScreenCallback here lets its dismissal handler either load the next
        // ad or finish the activity.
        activity.interstitialAd.setFullScreenContentCallback(new MainAdFullScreenCallback(activity));
    }
}
