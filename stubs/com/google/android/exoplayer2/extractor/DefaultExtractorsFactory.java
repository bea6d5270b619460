// Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2, not served by the Maven registry):
// the default container formats.
package com.google.android.exoplayer2.extractor;

/**
 * Makes no extractors here, unlike ExoPlayer's factory.
 */
public class DefaultExtractorsFactory implements ExtractorsFactory {
}
