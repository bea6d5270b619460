// Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2, not served by the Maven registry):
// the address of the data to read.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

public class DataSpec {
    /**
     * Only the address here; ExoPlayer's also carries position and length.
     */
    public final Uri uri;

    public DataSpec(Uri uri) {
        this.uri = uri;
    }
}
