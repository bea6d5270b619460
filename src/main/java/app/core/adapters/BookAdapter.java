package app.core.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvatro.dataModels.Book;

/**
 * The books of a spinner, by English title. books may be replaced (a testament chosen), then
 * notifyDataSetChanged.
 */
public class BookAdapter extends BaseAdapter {
    public Context context;
    public Book[] books;

    public BookAdapter(Context context, Book[] books) {
        this.context = context;
        this.books = books;
    }

    @Override
    public int getCount() {
        return books.length;
    }

    @Override
    public Object getItem(int position) {
        return books[position];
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
        ((TextView) convertView).setText(books[position].bookTitleEnglish);
        return convertView;
    }
}
