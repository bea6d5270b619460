/*
 * Binds a list of Book objects to the book_single_row layout, one row per book. The holder looks
 * up the five text views once, so each bind only sets text, colours, background and the click
 * listener. The adapter reads the books list as it is at each bind, so whoever owns the list can
 * refill it and then call notifyDataSetChanged.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvatro.BibleReader;
import com.pelvatro.dataModels.Book;
import com.pelvatro.dataModels.Constants;
import com.pelvatro.superenglishandtwibible.R;

import java.util.ArrayList;

/**
 * The rows of a book tab: code, English and Twi titles, writer and chapters. A tap opens the book
 * in the reader at its first chapter. A background (set in dark mode) gives the rows the dark look.
 */
public class BookListAdapter extends RecyclerView.Adapter<BookListAdapter.BookViewHolder> {
    public final Context context;
    public final ArrayList<Book> books;
    /**
     * Not final: when non-null, every row shares this one Drawable and gets the dark-mode text
     * colours; when null, each row gets its own ripple drawable and the light colours.
     */
    public Drawable background;

    public BookListAdapter(Context context, ArrayList<Book> books, Drawable background) {
        this.context = context;
        this.books = books;
        this.background = background;
    }

    @Override
    public BookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BookViewHolder(LayoutInflater.from(context).inflate(R.layout.book_single_row, parent, false));
    }

    @Override
    public void onBindViewHolder(BookViewHolder holder, int position) {
        Book book = books.get(position);
        holder.code.setText(String.valueOf(book.getBookCode()));
        // Book codes start at 1, so subtracting 1 gives the first book index 0, and the modulo
        // cycles the palette: with 10 colours, book 12 gets index 11 % 10 = 1.
        holder.code.setBackgroundColor(context.getResources().getColor(
                Constants.bookColors[(book.getBookCode() - 1) % Constants.bookColors.length]));
        holder.english.setText(book.getBookTitleEnglish());
        holder.twi.setText(book.getBookTitleTwi());
        holder.writtenBy.setText(book.writtenBy);
        holder.chapters.setText(String.valueOf(book.getNumberOfChapters()));
        // Both branches set the background and both text colours, because a recycled holder keeps
        // whatever the previous bind gave it.
        if (background != null) {
            holder.itemView.setBackground(background);
            holder.english.setTextColor(context.getResources().getColor(R.color.darkModeEnglish));
            holder.twi.setTextColor(context.getResources().getColor(R.color.darkModeTwi));
        } else {
            holder.itemView.setBackground(context.getResources().getDrawable(R.drawable.book_list_ripple));
            holder.english.setTextColor(context.getResources().getColor(R.color.darkColor));
            holder.twi.setTextColor(context.getResources().getColor(R.color.darkLight));
        }
        // The lambda captures this position's book, and the listener is replaced on every bind, so
        // a recycled row always opens the book it now shows.
        holder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(context, BibleReader.class);
            intent.putExtra(Constants.bookTitleEnglishKey, book.getBookTitleEnglish());
            intent.putExtra(Constants.bookTitleTwiKey, book.getBookTitleTwi());
            intent.putExtra(Constants.bookChapterKey, 1);
            intent.putExtra(Constants.numberOfChaptersKey, book.getNumberOfChapters());
            // context must be able to start an activity; a non-activity context would need
            // FLAG_ACTIVITY_NEW_TASK on the intent.
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return books.size();
    }

    public static class BookViewHolder extends RecyclerView.ViewHolder {
        public final TextView code, english, twi, writtenBy, chapters;

        public BookViewHolder(View itemView) {
            super(itemView);
            code = itemView.findViewById(R.id.bookCode);
            english = itemView.findViewById(R.id.bookEnglish);
            twi = itemView.findViewById(R.id.bookTwi);
            writtenBy = itemView.findViewById(R.id.writtenBy);
            chapters = itemView.findViewById(R.id.chapters);
        }
    }
}
