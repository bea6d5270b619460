/*
 * Stand-in for Android-RTEditor: joins formatting toolbars to the rich-text fields, so that a
 * toolbar button formats the selection of the field that has the focus.
 */
package com.onegravity.rteditor;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.onegravity.rteditor.api.RTApi;

import java.util.ArrayList;
import java.util.List;

public class RTManager {
    private final List<RTEditText> editors = new ArrayList<>();

    /**
     * Both arguments are ignored, unlike the library, which keeps the RTApi for the editors it
     * registers.
     */
    public RTManager(RTApi rtApi, Bundle savedInstanceState) {
    }

    public void registerToolbar(ViewGroup toolbarContainer, RTToolbar toolbar) {
        toolbar.setToolbarListener(this);
        toolbarContainer.setVisibility(View.VISIBLE);
    }

    public void registerEditor(RTEditText editor, boolean useRichTextEditing) {
        editors.add(editor);
    }

    /** Applies a toolbar button's span to the selection of the focused field. */
    public void applyEffect(Object span) {
        for (RTEditText editor : editors) {
            int start = editor.getSelectionStart(), end = editor.getSelectionEnd();
            if (editor.hasFocus() && start < end) {
                editor.getText().setSpan(span, start, end, android.text.Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
    }
}
