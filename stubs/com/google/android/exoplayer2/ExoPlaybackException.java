// Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2, not served by the Maven registry):
// a playback failure, as a player's listener hears it.
package com.google.android.exoplayer2;

public class ExoPlaybackException extends Exception {
}
