// Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2, not served by the Maven registry):
// what a player plays.
package com.google.android.exoplayer2.source;

/**
 * Declares no methods here, unlike ExoPlayer's.
 */
public interface MediaSource {
}
