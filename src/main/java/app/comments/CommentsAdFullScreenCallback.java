/*
 * Reacts to an interstitial shown over CommentsActivity: on dismissal it drops the activity's
 * interstitialAd reference and finishes the activity, while a failed or started show does nothing.
 */
package app.comments;

import com.pelvatro.christian_community.activities.comments.CommentsActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class CommentsAdFullScreenCallback extends FullScreenContentCallback {
    public final CommentsActivity activity;

    public CommentsAdFullScreenCallback(CommentsActivity activity) {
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
        // Clearing the field before finishing leaves no used ad behind for later null checks.
        activity.interstitialAd = null;
        activity.finish();
    }
}
