/*
 * Receives an interstitial load result for CreateMediaPostActivity and stores the ad in its
 * interstitialAd field, or null when loading fails.
 */
package app.mediapost.ads;

import com.pelvatro.christian_community.activities.media_post.CreateMediaPostActivity;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class MediaPostAdLoadCallback extends InterstitialAdLoadCallback {
    public final CreateMediaPostActivity activity;

    public MediaPostAdLoadCallback(CreateMediaPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        // A null field tells code that checks it that there is no ad to show.
        activity.interstitialAd = null;
    }

    @Override
    public void onAdLoaded(final InterstitialAd interstitialAd) {
        activity.interstitialAd = interstitialAd;
        // Attaching MediaPostAdFullScreenCallback as soon as the ad loads means that dismissing it
        // will finish the media post activity.
        activity.interstitialAd.setFullScreenContentCallback(new MediaPostAdFullScreenCallback(activity));
    }
}
