/*
 * Adds nothing to AppCompatButton. Its single constructor is the one layout inflation uses, so all
 * styling comes from layout attributes.
 */
package com.pelvatro.quiz.components;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The app's button, in its colours (see the CustomButton style of the layouts that use it).
 */
public class CustomButton extends AppCompatButton {
    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
