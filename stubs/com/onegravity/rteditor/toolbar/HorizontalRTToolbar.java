/*
 * Stand-in for Android-RTEditor: the formatting toolbar, with bold, italic and underline buttons.
 */
package com.onegravity.rteditor.toolbar;

import android.content.Context;
import android.graphics.Typeface;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import com.onegravity.rteditor.RTManager;
import com.onegravity.rteditor.RTToolbar;

/**
 * Has only bold, italic and underline buttons, each handing a new span to the registered manager;
 * the library's toolbar offers many more effects.
 */
public class HorizontalRTToolbar extends LinearLayout implements RTToolbar {
    private RTManager listener;
    public final Button bold, italic, underline;

    public HorizontalRTToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        bold = button("B", () -> new StyleSpan(Typeface.BOLD));
        italic = button("I", () -> new StyleSpan(Typeface.ITALIC));
        underline = button("U", UnderlineSpan::new);
    }

    private Button button(String label, java.util.function.Supplier<Object> span) {
        Button button = new Button(getContext());
        button.setText(label);
        button.setFocusable(false);
        button.setOnClickListener(view -> {
            if (listener != null) {
                listener.applyEffect(span.get());
            }
        });
        addView(button);
        return button;
    }

    @Override
    public void setToolbarListener(RTManager listener) {
        this.listener = listener;
    }
}
