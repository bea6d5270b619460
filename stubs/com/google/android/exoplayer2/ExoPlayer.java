// Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2, not served by the Maven registry):
// the player type that the app holds.
package com.google.android.exoplayer2;

public interface ExoPlayer extends Player {
}
