/*
 * A ProgressBar that, once built from XML attributes, tints its indeterminate drawable with the
 * app's accent colour.
 */
package com.pelvatro.christian_community.editor_lib.video_libs.utils;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import app.color.ColorIds;

public class CustomProgress extends ProgressBar {
    public CustomProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTintColor(context);
    }

    private void setTintColor(Context context) {
        // MULTIPLY combines the accent colour with the drawable's own pixels rather than replacing
        // them, so the drawable's shading still shows.
        getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context, ColorIds.colorAccent), PorterDuff.Mode.MULTIPLY);
    }
}
