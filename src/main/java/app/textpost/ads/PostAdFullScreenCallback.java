/*
 * Full-screen callback for the text post screen's interstitial: dismissing the ad clears the
 * activity's stored interstitialAd and finishes the activity.
 */
package app.textpost.ads;

import androidx.annotation.NonNull;

import com.pelvatro.christian_community.activities.text_post.CreateTextPostActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class PostAdFullScreenCallback extends FullScreenContentCallback {

    public final CreateTextPostActivity activity;

    public PostAdFullScreenCallback(CreateTextPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdShowedFullScreenContent() {}

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {}

    @Override
    public void onAdDismissedFullScreenContent() {
        activity.interstitialAd = null;
        activity.finish();
    }
}
