/*
 * Ends NotificationDetailsActivity once its interstitial ad is closed. DetailsAdLoadListener
 * attaches it to each loaded ad.
 */
package app.ui;

import com.pelvatro.NotificationDetailsActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class DetailsAdCallback extends FullScreenContentCallback {
    public final NotificationDetailsActivity activity;

    public DetailsAdCallback(NotificationDetailsActivity activity) { this.activity = activity; }

    /**
     * Clearing the field first keeps the same ad from being shown again. If the ad fails to show,
     * the activity is not finished here.
     */
    @Override
    public void onAdDismissedFullScreenContent() {
        activity.interstitialAd = null;
        activity.finish();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {

    }

    @Override
    public void onAdShowedFullScreenContent() {

    }
}
