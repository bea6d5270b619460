/*
 * Feeds an array of Book objects to a spinner, one TextView per book showing the English and Twi
 * titles joined by " | ". books is public and not final, so a caller replaces the array and then
 * calls notifyDataSetChanged.
 */
package app.core.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvatro.dataModels.Book;

/**
 * The books of the "go to verse" spinner; books is swapped between the testaments.
 */
public class BookSpinnerAdapter extends BaseAdapter {
    public final Context context;
    public Book[] books;

    public BookSpinnerAdapter(Context context, Book[] books) {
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
        // The book code serves as the item id, so the spinner's selected id names the book rather
        // than its position.
        return books[position].getBookCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is a TextView; since getDropDownView is not
        // overridden, BaseAdapter uses this same view for the dropdown rows.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setPadding(16, 16, 16, 16);
        view.setText(books[position].getBookTitleEnglish() + " | " + books[position].getBookTitleTwi());
        return view;
    }
}
