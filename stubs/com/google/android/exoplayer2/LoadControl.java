// Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2, not served by the Maven registry):
// the buffering policy a player is built with.
package com.google.android.exoplayer2;

public interface LoadControl {
}
