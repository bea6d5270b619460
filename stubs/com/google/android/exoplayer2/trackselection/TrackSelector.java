// Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2, not served by the Maven registry):
// what chooses the tracks that a player plays.
package com.google.android.exoplayer2.trackselection;

/**
 * Has no abstract methods here, unlike ExoPlayer's.
 */
public abstract class TrackSelector {
}
