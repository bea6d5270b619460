// Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2, not served by the Maven registry):
// the tracks chosen for playback, and what makes that choice.
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {
    /**
     * Declares no method here, unlike ExoPlayer's factory.
     */
    interface Factory {
    }
}
