/*
 * Stand-in for Google Mobile Ads (AdMob): a native ad. The stand-in loader never hands one on.
 */
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    /**
     * Has none of the Mobile Ads asset getters.
     */
    public abstract void destroy();
}
