// Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2, not served by the Maven registry):
// a media source played over and over until the player stops.
package com.google.android.exoplayer2.source;

public class LoopingMediaSource implements MediaSource {
    public final MediaSource childSource;

    /**
     * Only holds the child here; ExoPlayer's source repeats it.
     */
    public LoopingMediaSource(MediaSource childSource) {
        this.childSource = childSource;
    }
}
