/*
 * Finishes the Settings screen once its interstitial ad is dismissed. SettingsAdLoadListener
 * attaches it to each loaded ad.
 */
package app.ui;

import com.pelvatro.Settings;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class SettingsAdCallback extends FullScreenContentCallback {
    public final Settings settings;

    public SettingsAdCallback(Settings settings) { this.settings = settings; }

    @Override
    public void onAdDismissedFullScreenContent() {
        // The reference is cleared before finishing so the spent ad is not shown again.
        settings.interstitialAd = null;
        settings.finish();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {

    }

    @Override
    public void onAdShowedFullScreenContent() {

    }
}
