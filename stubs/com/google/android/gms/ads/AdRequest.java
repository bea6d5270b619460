/*
 * Stand-in for Google Mobile Ads (AdMob), which the Maven registry does not serve: an ad request.
 * It carries nothing; the stand-in ads never fill.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
