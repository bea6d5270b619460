// Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2, not served by the Maven registry):
// reads a file on the device, addressed by its path. open fails with FileDataSourceException when
// the file can't be read.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.File;
import java.io.IOException;

public class FileDataSource implements DataSource {
    private Uri uri;

    /** Returns the file's length in bytes. */
    @Override
    public long open(DataSpec dataSpec) throws FileDataSourceException {
        // Only checks readability here; ExoPlayer's opens the file and returns the bytes left from
        // the spec's position.
        File file = new File(String.valueOf(dataSpec.uri.getPath()));
        if (!file.canRead()) {
            throw new FileDataSourceException(new IOException("Can't read " + dataSpec.uri));
        }
        uri = dataSpec.uri;
        return file.length();
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    public static class FileDataSourceException extends IOException {
        public FileDataSourceException(IOException cause) {
            super(cause);
        }
    }
}
