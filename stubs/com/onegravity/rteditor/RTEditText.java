/*
 * Stand-in for Android-RTEditor (com.1gravity:android-rteditor), which the Maven registry does not
 * serve: the rich-text field. Its text is loaded from and given back as HTML; bold, italic and
 * underline spans come from the toolbar that the RTManager registers with it.
 */
package com.onegravity.rteditor;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

import com.onegravity.rteditor.api.format.RTFormat;

public class RTEditText extends EditText {

    public RTEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Turns rich-text editing on or off and loads the HTML content. */
    public void setRichTextEditing(boolean useRTFormatting, String content) {
        setText(useRTFormatting ? Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY) : content);
    }

    /** The text in the given format: HTML, or plain text. */
    public String getText(RTFormat format) {
        if (format == RTFormat.HTML) {
            return getText().length() == 0 ? "" : Html.toHtml((Spanned) getText(), Html.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE);
        }
        return getText().toString();
    }
}
