/*
 * Shows a list of BibleTextModel verses using plain TextViews built in code rather than inflated
 * from a layout. The holder keeps the TextView itself, and each bind rewrites its whole text, so a
 * recycled view never shows an old verse. verses and showNumbers are public and read on every
 * bind, so a caller can swap them and then notify the adapter.
 */
package app.core.adapters;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatro.dataModels.BibleTextModel;

import java.util.List;

/**
 * The English column of the conference's Bible panel: one verse a row, with its number first when
 * showNumbers is set.
 */
public class BibleTextAdapter extends RecyclerView.Adapter<BibleTextAdapter.VerseHolder> {
    public Context context;
    public List<BibleTextModel> verses;
    public boolean showNumbers;

    public BibleTextAdapter(Context context, List<BibleTextModel> verses, boolean showNumbers) {
        this.context = context;
        this.verses = verses;
        this.showNumbers = showNumbers;
    }

    @NonNull
    @Override
    public VerseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        view.setPadding(8, 8, 8, 8);
        // RecyclerView.LayoutParams with a MATCH_PARENT width lets a long verse wrap across the
        // whole column instead of sizing the view to its text.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new VerseHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VerseHolder holder, int position) {
        BibleTextModel verse = verses.get(position);
        // With showNumbers, verse 16 with text "x" shows as "16  x", two spaces apart; without it
        // only "x" shows.
        holder.text.setText(showNumbers ? verse.verseNumber + "  " + verse.verse : verse.verse);
    }

    @Override
    public int getItemCount() {
        return verses.size();
    }

    public static class VerseHolder extends RecyclerView.ViewHolder {
        public final TextView text;

        public VerseHolder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
