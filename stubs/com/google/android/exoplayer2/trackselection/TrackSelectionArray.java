// Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2, not served by the Maven registry):
// the tracks chosen for playback, as a player's listener hears them.
package com.google.android.exoplayer2.trackselection;

/**
 * Holds no selections here, unlike ExoPlayer's.
 */
public class TrackSelectionArray {
}
