// Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2, not served by the Maven registry):
// the constants that the app names (the values of Android's AudioAttributes).
package com.google.android.exoplayer2;

public final class C {
    public static final int USAGE_MEDIA = 1;
    public static final int CONTENT_TYPE_MOVIE = 3;

    private C() {
    }
}
