// Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2, not served by the Maven registry):
// a player that plays no sound but keeps its state: ready once prepared, ended at once when a
// media source that does not loop is played (there is nothing to play), idle when stopped.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;

public class SimpleExoPlayer implements Player {
    private MediaSource mediaSource;
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;

    @Override
    public void prepare(MediaSource mediaSource) {
        this.mediaSource = mediaSource;
        playbackState = STATE_READY;
        update();
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        update();
    }

    private void update() {
        if (playWhenReady && playbackState == STATE_READY && !(mediaSource instanceof LoopingMediaSource)) {
            playbackState = STATE_ENDED;
        }
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public void seekTo(long positionMs) {
        if (playbackState == STATE_ENDED) {
            playbackState = STATE_READY;
        }
        update();
    }

    @Override
    public void stop() {
        playbackState = STATE_IDLE;
    }

    @Override
    public void release() {
        mediaSource = null;
        playbackState = STATE_IDLE;
    }
}
