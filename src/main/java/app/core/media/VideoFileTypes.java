/*
 * A ready-made set for checking video extensions; lookups are case-sensitive, so compare against
 * AppUtils.getExtension's upper-case form.
 */
package app.core.media;

import java.util.Arrays;
import java.util.HashSet;

/**
 * The extensions of the video files that the media screens take, in upper case without the dot.
 */
public class VideoFileTypes extends HashSet<String> {
    public VideoFileTypes() {
        super(Arrays.asList("MP4", "3GP", "MKV", "WEBM", "MOV", "AVI"));
    }
}
