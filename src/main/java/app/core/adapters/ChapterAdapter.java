package app.core.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The chapters 1 to chapterCount of a spinner; chapterCount changes with the chosen book.
 */
public class ChapterAdapter extends BaseAdapter {
    public Context context;
    public int chapterCount;

    public ChapterAdapter(Context context, int chapterCount) {
        this.context = context;
        this.chapterCount = chapterCount;
    }

    @Override
    public int getCount() {
        return chapterCount;
    }

    @Override
    public Object getItem(int position) {
        return position + 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        }
        ((TextView) convertView).setText(String.valueOf(position + 1));
        return convertView;
    }
}
