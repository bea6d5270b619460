/*
 * Lists chapter numbers in a spinner without storing them: each position p stands for chapter p +
 * 1, and its TextView is built or reused on demand.
 */
package app.core.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The chapters 1..chapterCount of the "go to verse" spinner.
 */
public class ChapterSpinnerAdapter extends BaseAdapter {
    public final Context context;
    /**
     * Mutable so the book listener can set a new count and notify; a count of zero gives an empty
     * spinner.
     */
    public int chapterCount;

    public ChapterSpinnerAdapter(Context context, int chapterCount) {
        this.context = context;
        this.chapterCount = chapterCount;
    }

    @Override
    public int getCount() {
        return chapterCount;
    }

    @Override
    public Object getItem(int position) {
        // Positions are zero-based and chapters one-based: position 0 yields 1 and, with
        // chapterCount 50, position 49 yields 50. The item is a boxed Integer.
        return position + 1;
    }

    @Override
    public long getItemId(int position) {
        return position + 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setPadding(16, 16, 16, 16);
        view.setText(String.valueOf(position + 1));
        return view;
    }
}
