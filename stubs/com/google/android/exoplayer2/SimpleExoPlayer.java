// Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2, not served by the Maven registry):
// a player that plays no sound but keeps its state: ready once prepared, ended at once when a
// media source that does not loop is played (there is nothing to play), idle when stopped. Its
// listeners hear each change of state; a prepared player buffers and is ready on the main looper's
// next turn, as a real one is ready later. The duration of a media file is read from the file.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;

import java.util.ArrayList;
import java.util.List;

public class SimpleExoPlayer implements ExoPlayer {
    private final List<EventListener> listeners = new ArrayList<>();
    private MediaSource mediaSource;
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;
    private long duration = Long.MIN_VALUE + 1;

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    /** There is no sound here, so there is no audio focus to ask for. */
    public void setAudioAttributes(AudioAttributes audioAttributes, boolean handleAudioFocus) {
    }

    @Override
    public void prepare(MediaSource mediaSource) {
        this.mediaSource = mediaSource;
        duration = Long.MIN_VALUE + 1;
        if (mediaSource instanceof ExtractorMediaSource && ((ExtractorMediaSource) mediaSource).uri.getPath() != null) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(((ExtractorMediaSource) mediaSource).uri.getPath());
                duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            } catch (RuntimeException e) {
                // not a media file that can be read: its length stays unknown
            } finally {
                try {
                    retriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        setState(STATE_BUFFERING);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (this.mediaSource == mediaSource && playbackState == STATE_BUFFERING) {
                setState(STATE_READY);
                update();
            }
        });
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public long getCurrentPosition() {
        return 0;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        update();
    }

    public boolean isPlaying() {
        return playWhenReady && playbackState == STATE_READY;
    }

    private void update() {
        if (playWhenReady && playbackState == STATE_READY && !(mediaSource instanceof LoopingMediaSource)) {
            setState(STATE_ENDED);
        }
    }

    private void setState(int state) {
        playbackState = state;
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerStateChanged(playWhenReady, state);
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
        // The position is ignored here, unlike in ExoPlayer, which moves playback there. An ended
        // player only becomes ready again, then ends again at once if it is set to play.
        if (playbackState == STATE_ENDED) {
            setState(STATE_READY);
        }
        update();
    }

    @Override
    public void stop() {
        setState(STATE_IDLE);
    }

    @Override
    public void release() {
        mediaSource = null;
        setState(STATE_IDLE);
        listeners.clear();
    }

    public static class Builder {
        public Builder(Context context) {
        }

        /**
         * The context is ignored, and every built player is the same silent one.
         */
        public SimpleExoPlayer build() {
            return new SimpleExoPlayer();
        }
    }
}
