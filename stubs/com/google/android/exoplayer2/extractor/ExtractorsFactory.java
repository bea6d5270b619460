// Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2, not served by the Maven registry):
// what reads the container formats of a media source.
package com.google.android.exoplayer2.extractor;

/**
 * Declares no method here, unlike ExoPlayer, which requires createExtractors.
 */
public interface ExtractorsFactory {
}
