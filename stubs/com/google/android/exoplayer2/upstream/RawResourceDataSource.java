// Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2, not served by the Maven registry):
// reads an app raw resource, addressed as rawresource:///<id>. open fails with
// RawResourceDataSourceException when there is no such resource.
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public class RawResourceDataSource implements DataSource {
    public static final String RAW_RESOURCE_SCHEME = "rawresource";
    private final Resources resources;
    private Uri uri;

    public RawResourceDataSource(Context context) {
        resources = context.getResources();
    }

    public static Uri buildRawResourceUri(int rawResourceId) {
        return Uri.parse(RAW_RESOURCE_SCHEME + ":///" + rawResourceId);
    }

    /** Returns the resource's length in bytes. */
    @Override
    public long open(DataSpec dataSpec) throws RawResourceDataSourceException {
        // The scheme is not checked here, so any address whose last segment is a number opens that
        // resource; ExoPlayer's rejects addresses without the rawresource scheme.
        try (InputStream in = resources.openRawResource(Integer.parseInt(dataSpec.uri.getLastPathSegment()))) {
            long length = in.readAllBytes().length;
            uri = dataSpec.uri;
            return length;
        } catch (Resources.NotFoundException | NumberFormatException | IOException e) {
            throw new RawResourceDataSourceException(e);
        }
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    public static class RawResourceDataSourceException extends IOException {
        public RawResourceDataSourceException(Throwable cause) {
            super(cause);
        }
    }
}
