/*
 * Keeps the Settings screen's interstitial ad field current as loads succeed or fail. Each loaded
 * ad gets a SettingsAdCallback, which finishes Settings when the ad is dismissed.
 */
package app.ui;

import com.pelvatro.Settings;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class SettingsAdLoadListener extends InterstitialAdLoadCallback {
    public final Settings settings;

    public SettingsAdLoadListener(Settings settings) { this.settings = settings; }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // A null field signals that no ad is ready to show.
        settings.interstitialAd = null;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        settings.interstitialAd = interstitialAd;
        settings.interstitialAd.setFullScreenContentCallback(new SettingsAdCallback(settings));
    }
}
