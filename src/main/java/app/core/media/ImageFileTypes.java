/*
 * A ready-made set for checking picture extensions; lookups are case-sensitive, so compare against
 * AppUtils.getExtension's upper-case form.
 */
package app.core.media;

import java.util.Arrays;
import java.util.HashSet;

/**
 * The extensions of the picture files that the media screens take, in upper case without the dot.
 */
public class ImageFileTypes extends HashSet<String> {
    public ImageFileTypes() {
        super(Arrays.asList("JPG", "JPEG", "PNG", "GIF", "BMP", "WEBP"));
    }
}
