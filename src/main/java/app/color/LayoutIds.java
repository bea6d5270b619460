package app.color;

import com.pelvatro.superenglishandtwibible.R;

/**
 * The layouts that the code reads through this table, by their resource names.
 */
public final class LayoutIds {
    public static final int picture_picker_layout = R.layout.picture_picker_layout;
    public static final int picture_picker_single_row = R.layout.picture_picker_single_row;
}
