// Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2, not served by the Maven registry):
// the default buffering policy.
package com.google.android.exoplayer2;

public class DefaultLoadControl implements LoadControl {
}
