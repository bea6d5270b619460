/*
 * Handles an interstitial on CreateMediaPostActivity: on dismissal it nulls the activity's
 * interstitialAd and finishes the activity, so the ad is the last step before leaving; a failed or
 * started show does nothing.
 */
package app.mediapost.ads;

import com.pelvatro.christian_community.activities.media_post.CreateMediaPostActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class MediaPostAdFullScreenCallback extends FullScreenContentCallback {
    public final CreateMediaPostActivity activity;

    public MediaPostAdFullScreenCallback(CreateMediaPostActivity activity) {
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
        // The used ad reference is dropped before the activity closes.
        activity.interstitialAd = null;
        activity.finish();
    }
}
