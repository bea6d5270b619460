/*
 * Adds nothing to AppCompatButton. Its only constructor is the one layout inflation calls, so its
 * look comes from the layout's attributes.
 */
package com.pelvatro.quiz.components;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The app's secondary button, in the plain style of the layouts that use it.
 */
public class ButtonForeign extends AppCompatButton {
    public ButtonForeign(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
