/*
 * Builds a horizontal row in code: a phone icon, a text view for the calling-code prefix and a
 * phone-type edit field. Callers set the prefix through setPhonePrefix and read the number either
 * from the raw field or trimmed.
 */
package com.pelvatro.quiz.components;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A phone-number field: a phone icon, the country's calling code as a prefix, and the number.
 */
public class FormInputWithIcon extends LinearLayout {
    public final TextView prefixView;
    public final EditText inputField;

    public FormInputWithIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        ImageView icon = new ImageView(context);
        icon.setImageResource(android.R.drawable.ic_menu_call);
        addView(icon);
        prefixView = new TextView(context);
        addView(prefixView);
        inputField = new EditText(context);
        inputField.setInputType(InputType.TYPE_CLASS_PHONE);
        // Width 0 with weight 1 lets the field take all of the row's width left after the icon and
        // the prefix.
        addView(inputField, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setPhonePrefix(String prefix) {
        prefixView.setText(prefix);
    }

    public EditText getInputField() {
        return inputField;
    }

    public String getTextWithTrim() {
        return inputField.getText().toString().trim();
    }
}
