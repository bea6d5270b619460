/*
 * Shows one chapter with each English verse beside its Twi text, matched by verse number, and lets
 * the user pick verses by tapping them. onCreate reads the book, chapter and any verses to mark
 * from the intent extras. It then loads both versions from BibleDatabase and scrolls to the first
 * marked verse. The activity's fields are the shared state: englishVerses sets the rows and their
 * order, twiVerses is looked up by verse number, and selectedVerses is toggled by row taps and
 * read by addToNote and addBookmark. After a bookmark is saved, the selection is cleared and every
 * row is redrawn.
 */
package com.pelvatro;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatro.api.MyApplication;
import com.pelvatro.dataModels.BibleTextModel;
import com.pelvatro.dataModels.Book;
import com.pelvatro.dataModels.Constants;
import com.pelvatro.superenglishandtwibible.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import app.core.database.BibleDatabase;
import app.core.database.BibleDatabaseHelper;
import app.core.utils.AppUtils;

/**
 * Reads one chapter in English and Twi side by side. The verses that a caller names (a quick
 * verse or a search hit) are marked, and so is each verse's bookmark colour. Verses that the user
 * taps can be sent to a new note or bookmarked.
 */
public class BibleReader extends AppCompatActivity {
    /** The colour of the bookmarks made here, a colour name that MyApplication.getColorFromName reads. */
    public static final String BOOKMARK_COLOR = "book_13";
    /**
     * The Twi title comes from the extras when present, otherwise from the Constants.allBooks
     * entry whose English title matches.
     */
    public String bookEnglish, bookTwi;
    public int chapter;
    public List<BibleTextModel> englishVerses;
    /**
     * Twi text keyed by verse number, so a verse missing from the Twi table shows a blank line
     * rather than shifting the other rows.
     */
    public Map<Integer, String> twiVerses = new HashMap<>();
    /**
     * Verse numbers to highlight, parsed from the verses extra; it stays empty when the reader is
     * opened any other way.
     */
    public List<Integer> markedVerses = new ArrayList<>();
    /**
     * A TreeSet keeps the numbers unique and ascending, so taps on 5, then 2, then 3 are stored by
     * addBookmark as "2,3,5".
     */
    public Set<Integer> selectedVerses = new TreeSet<>();
    public RecyclerView verseList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bible_reader_layout);
        Toolbar toolbar = findViewById(R.id.readerToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle extras = getIntent().getExtras();
        bookEnglish = extras.getString(Constants.bookTitleEnglishKey);
        bookTwi = extras.getString(Constants.bookTitleTwiKey);
        // When no English title matches, bookTwi stays null.
        if (bookTwi == null) {
            for (Book book : Constants.allBooks) {
                if (book.getBookTitleEnglish().equals(bookEnglish)) {
                    bookTwi = book.getBookTitleTwi();
                }
            }
        }
        // Falls back to chapter 1 when the caller passes none.
        chapter = extras.getInt(Constants.bookChapterKey, 1);
        // Only quick verses and deep-search hits mark verses.
        if (Constants.YES.equals(extras.getString("isQuickVerse")) || extras.getBoolean("isDeepSearch")) {
            markedVerses = BibleDatabase.verseNumbers(extras.getString("verses", ""));
        }
        // A title extra replaces the English book name, so the toolbar reads, for example,
        // "Genesis 3".
        setTitle(extras.getString("title", bookEnglish) + " " + chapter);

        BibleDatabase bibleDatabase = BibleDatabase.getInstance(this);
        bibleDatabase.open();
        // The English rows set the list's content and order; Twi verses are only attached to them
        // by number.
        englishVerses = bibleDatabase.getVerses("niv_english", bookEnglish, chapter);
        for (BibleTextModel verse : bibleDatabase.getVerses("niv_twi", bookTwi, chapter)) {
            twiVerses.put(verse.verseNumber, verse.verse);
        }

        verseList = findViewById(R.id.verses);
        verseList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        verseList.setAdapter(new VerseAdapter());
        // Scrolls to the first marked verse in chapter order, not the first number in the verses
        // extra; with nothing marked, the list stays at the top.
        for (int i = 0; i < englishVerses.size(); i++) {
            if (markedVerses.contains(englishVerses.get(i).verseNumber)) {
                verseList.scrollToPosition(i);
                break;
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.bible_reader_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else if (item.getItemId() == R.id.add_to_note) {
            addToNote();
            return true;
        } else if (item.getItemId() == R.id.add_bookmark) {
            addBookmark();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** The selected verses, in the chapter's order. */
    public List<BibleTextModel> chosenVerses() {
        // Walks englishVerses rather than the set, so the result follows chapter order and holds
        // the same model objects that addBookmark later updates in place.
        List<BibleTextModel> chosen = new ArrayList<>();
        for (BibleTextModel verse : englishVerses) {
            if (selectedVerses.contains(verse.verseNumber)) {
                chosen.add(verse);
            }
        }
        return chosen;
    }

    /**
     * Opens a new note that starts with the selected verses, each as "Book chapter:verse text".
     */
    public void addToNote() {
        if (selectedVerses.isEmpty()) {
            AppUtils.showMessage(this, getString(R.string.select_verses_first));
            return;
        }
        StringBuilder passage = new StringBuilder();
        for (BibleTextModel verse : chosenVerses()) {
            // Verses after the first are joined with <br>, so verses 1 and 2 of John 3 give "John
            // 3:1 …<br>John 3:2 …".
            passage.append(passage.length() > 0 ? "<br>" : "")
                    .append(bookEnglish).append(' ').append(chapter).append(':').append(verse.verseNumber)
                    .append(' ').append(verse.verse);
        }
        // The selection is not cleared here, so returning to the reader shows the same verses
        // still chosen.
        startActivity(new Intent(this, NoteEditor.class).putExtra("add_from_reader_key", passage.toString()));
    }

    /**
     * Bookmarks the selected verses, unless each of them already holds a bookmark: a row of
     * my_bookmarks (not yet synced), its verses marked in every Bible version and shown at once.
     */
    public void addBookmark() {
        if (selectedVerses.isEmpty()) {
            AppUtils.showMessage(this, getString(R.string.select_verses_first));
            return;
        }
        List<BibleTextModel> chosen = chosenVerses();
        if (Constants.hasBookMark(chosen)) {
            AppUtils.showMessage(this, getString(R.string.already_bookmarked));
            return;
        }
        ContentValues values = new ContentValues();
        values.put("title", bookEnglish);
        values.put("bookEnglish", bookEnglish);
        values.put("bookTwi", bookTwi);
        values.put("chapterNum", chapter);
        // The selected numbers are stored as a comma list in ascending order, because they come
        // from the TreeSet.
        values.put("verseNum", TextUtils.join(",", selectedVerses));
        values.put("dateCreated", BibleDatabaseHelper.getCurrentDateTime());
        values.put("bookMarkColor", BOOKMARK_COLOR);
        // The same code is written to the row and to each chosen verse in memory, so the two stay
        // linked.
        String code = BibleDatabaseHelper.generateNoteCode();
        values.put("bookMarkCode", code);
        // 0 marks the row as not yet synced.
        values.put("sync_status", 0);
        BibleDatabaseHelper helper = new BibleDatabaseHelper(this);
        SQLiteDatabase database = helper.getWritableDatabase();
        helper.insertBookmark(this, database, values, BOOKMARK_COLOR);
        database.close();
        // Updating the loaded models lets the rows show the bookmark colour without reloading the
        // chapter.
        for (BibleTextModel verse : chosen) {
            verse.bookmarkColor = BOOKMARK_COLOR;
            verse.bookmarkCode = code;
        }
        // The selection must be cleared before the redraw: in onBindViewHolder the selection
        // colour wins over the bookmark colour, so the new bookmark would stay hidden otherwise.
        selectedVerses.clear();
        verseList.getAdapter().notifyDataSetChanged();
        AppUtils.showMessage(this, getString(R.string.bookmark_added));
    }

    /**
     * Rows come from englishVerses in order, and the adapter reads the activity's fields directly,
     * so any change to them needs a notify call to show.
     */
    public class VerseAdapter extends RecyclerView.Adapter<VerseAdapter.VerseViewHolder> {
        @Override
        public VerseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VerseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.verse_single_row, parent, false));
        }

        @Override
        public void onBindViewHolder(VerseViewHolder holder, int position) {
            BibleTextModel verse = englishVerses.get(position);
            holder.number.setText(String.valueOf(verse.verseNumber));
            holder.english.setText(verse.verse);
            holder.twi.setText(twiVerses.containsKey(verse.verseNumber) ? twiVerses.get(verse.verseNumber) : "");
            // The background is chosen in this order: selected, then marked, then bookmarked; 0
            // leaves the row transparent.
            int color = 0;
            if (selectedVerses.contains(verse.verseNumber)) {
                color = getColor(R.color.selectedVerse);
            } else if (markedVerses.contains(verse.verseNumber)) {
                color = getColor(R.color.quickVerse);
            } else if (verse.bookmarkColor != null && !verse.bookmarkColor.isEmpty()) {
                color = MyApplication.getColorFromName(getResources(), verse.bookmarkColor);
            }
            holder.itemView.setBackgroundColor(color);
            // A tap toggles the verse: remove returns false when the number was not selected, so
            // it is added instead.
            holder.itemView.setOnClickListener(view -> {
                if (!selectedVerses.remove(verse.verseNumber)) {
                    selectedVerses.add(verse.verseNumber);
                }
                // getAdapterPosition is read when the tap happens, since the row may have moved
                // since it was bound.
                notifyItemChanged(holder.getAdapterPosition());
            });
        }

        @Override
        public int getItemCount() {
            return englishVerses.size();
        }

        public class VerseViewHolder extends RecyclerView.ViewHolder {
            public TextView number, english, twi;

            public VerseViewHolder(View itemView) {
                super(itemView);
                number = itemView.findViewById(R.id.verse_number);
                english = itemView.findViewById(R.id.english_text);
                twi = itemView.findViewById(R.id.twi_text);
            }
        }
    }
}
