// Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2, not served by the Maven registry):
// a player that plays no sound (there is no audio device here) but keeps its state: it plays while
// it holds a media source from prepare and is asked to play when ready; stop and release let the
// media source go.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;

public class SimpleExoPlayer {
    private MediaSource mediaSource;
    private boolean playWhenReady;

    public void prepare(MediaSource mediaSource) {
        this.mediaSource = mediaSource;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public boolean isPlaying() {
        return mediaSource != null && playWhenReady;
    }

    public void seekTo(long positionMs) {
    }

    public void stop() {
        mediaSource = null;
    }

    public void release() {
        mediaSource = null;
    }
}
