// Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2, not served by the Maven registry):
// the tracks of a media source, as a player's listener hears them.
package com.google.android.exoplayer2.source;

/**
 * Holds no track groups here, unlike ExoPlayer's.
 */
public class TrackGroupArray {
}
