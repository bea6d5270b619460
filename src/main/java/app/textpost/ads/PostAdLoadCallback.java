/*
 * Load callback for the text post screen's interstitial: a successful load stores the ad on the
 * activity, and a failed load stores null. The field is therefore non-null only after a successful
 * load.
 */
package app.textpost.ads;

import androidx.annotation.NonNull;

import com.pelvatro.christian_community.activities.text_post.CreateTextPostActivity;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class PostAdLoadCallback extends InterstitialAdLoadCallback {

    public final CreateTextPostActivity activity;

    public PostAdLoadCallback(CreateTextPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        activity.interstitialAd = null;
    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        activity.interstitialAd = interstitialAd;
        // Attached at load time, before any show, so that dismissing the ad finishes the activity.
        interstitialAd.setFullScreenContentCallback(new PostAdFullScreenCallback(activity));
    }
}
