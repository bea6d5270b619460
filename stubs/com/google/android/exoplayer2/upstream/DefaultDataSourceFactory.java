// Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2, not served by the Maven registry):
// makes data sources that read a file, a content address or an http(s) address.
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

public class DefaultDataSourceFactory implements DataSource.Factory {
    private final Context context;
    private final String userAgent;

    public DefaultDataSourceFactory(Context context, String userAgent) {
        this.context = context;
        this.userAgent = userAgent;
    }

    @Override
    public DataSource createDataSource() {
        return new DataSource() {
            private Uri uri;

            /** Returns the data's length in bytes (-1 when an http server does not tell it). */
            @Override
            public long open(DataSpec dataSpec) throws IOException {
                uri = dataSpec.uri;
                if (String.valueOf(uri.getScheme()).startsWith("http")) {
                    // The connection only reports a length and is then dropped; ExoPlayer's http
                    // source keeps it open to read the body.
                    URLConnection connection = new URL(uri.toString()).openConnection();
                    connection.setRequestProperty("User-Agent", userAgent);
                    return connection.getContentLengthLong();
                }
                try (AssetFileDescriptor file = context.getContentResolver().openAssetFileDescriptor(uri, "r")) {
                    return file.getLength();
                }
            }

            @Override
            public Uri getUri() {
                return uri;
            }
        };
    }
}
