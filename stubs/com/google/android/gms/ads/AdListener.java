/*
 * Stand-in for Google Mobile Ads (AdMob): the listener of a banner or native ad load.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    /**
     * Lacks the click, open and close callbacks of Mobile Ads.
     */
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
