/*
 * Makes RadioButtons spread over several TableRows behave as one group. addView hooks each
 * RadioButton found in an added row to this layout's click handler. onClick keeps a single
 * checkedButton: it unchecks the previous button, checks the clicked one and passes that button to
 * the listener.
 */
package com.pelvatro.christian_community.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;

/**
 * A table whose RadioButtons, in any of its rows, act as one radio group: checking one unchecks
 * the one checked before, and the listener hears the button checked.
 */
public class ToggleButtonGroupTableLayout extends TableLayout implements View.OnClickListener {
    /**
     * The button most recently checked by a click; null until the first click.
     */
    public RadioButton checkedButton;
    public OnReportTypeSelectListener listener;

    public ToggleButtonGroupTableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnReportTypeSelectListener(OnReportTypeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Only RadioButtons that are direct children of a row at the moment the row is added get
        // the handler; buttons added to that row later are not grouped.
        if (child instanceof TableRow) {
            TableRow row = (TableRow) child;
            for (int i = 0; i < row.getChildCount(); i++) {
                if (row.getChildAt(i) instanceof RadioButton) {
                    row.getChildAt(i).setOnClickListener(this);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        RadioButton button = (RadioButton) view;
        if (checkedButton != null && checkedButton != button) {
            checkedButton.setChecked(false);
        }
        button.setChecked(true);
        checkedButton = button;
        if (listener != null) {
            listener.onSelectReportType(button);
        }
    }

    public interface OnReportTypeSelectListener {
        void onSelectReportType(RadioButton radioButton);
    }
}
