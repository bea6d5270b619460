/*
 * Stand-in for Google Mobile Ads (AdMob): the error of a failed ad load.
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    /**
     * Takes no domain or response info here, unlike Mobile Ads.
     */
    public LoadAdError(int code, String message) {
        super(code, message);
    }

    /** What every stand-in load reports: there is no ad network here, so no ad fills. */
    public static LoadAdError noFill() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill: ads are a stand-in here");
    }
}
