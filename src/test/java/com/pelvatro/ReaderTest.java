/*
 * Drives the Bible reader, the note editor and the deep search as Robolectric activities over the
 * BibleDatabase opened in setUp, and checks both the rows on screen and the intents passed between
 * screens. A reader starts from an intent that carries the English title, the Twi title and the
 * chapter; a search starts from a testament, a keyword and a table name. The helpers row and
 * background lay a RecyclerView out and read a row's colour, so each assertion looks at what a
 * user would see. The last test calls fetchVerse directly to pin down when a verse reference
 * counts as found.
 */
package com.pelvatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.onegravity.rteditor.api.format.RTFormat;
import com.pelvatro.dataModels.Constants;
import com.pelvatro.superenglishandtwibible.R;

import app.core.database.BibleDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testing.StandIn;

/**
 * The Bible reader, its passage sent to a note, and the keyword search that opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderTest {
    /**
     * Opened in setUp before every test; the first test edits a table through its database field
     * before it starts the reader.
     */
    private BibleDatabase bible;

    @Before
    public void setUp() throws Exception {
        // StandIn.server() runs before the database is opened; its return value is not needed
        // here.
        StandIn.server();
        bible = BibleDatabase.getInstance(RuntimeEnvironment.getApplication());
        bible.open();
    }

    /**
     * Builds the intent that BibleReader reads, with the English and Twi book titles and the
     * chapter under the keys in Constants; tests add the quick-verse extras on top of it.
     */
    private static Intent reader(String english, String twi, int chapter) {
        return new Intent(RuntimeEnvironment.getApplication(), BibleReader.class)
                .putExtra(Constants.bookTitleEnglishKey, english)
                .putExtra(Constants.bookTitleTwiKey, twi)
                .putExtra(Constants.bookChapterKey, chapter);
    }

    /**
     * Measures the list and lays it out at 1080 by 1920 so the adapter binds its view holders;
     * without a layout, findViewHolderForAdapterPosition gives null and reading itemView throws.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * A row with no background reads as 0; any other background must be a ColorDrawable, or the
     * cast throws.
     */
    private static int background(View row) {
        return row.getBackground() == null ? 0 : ((ColorDrawable) row.getBackground()).getColor();
    }

    /**
     * The search screen takes the testament (Old, New or All), the keyword and the table to
     * search; the tests pass niv_english or niv_twi.
     */
    private static Intent search(String testament, String keyword, String language) {
        return new Intent(RuntimeEnvironment.getApplication(), DeepSearchResults.class)
                .putExtra("book", testament).putExtra("keyword", keyword).putExtra("language", language);
    }

    @Test
    public void theChapterShowsInBothLanguagesWithQuickVersesAndBookmarksMarked() {
        // Bookmarks verse 2 before the activity starts, so its row, at adapter position 1, must
        // show the book_3 colour.
        bible.database.execSQL("UPDATE niv_english SET bookMarkColor='book_3', bookMarkCode='B1' WHERE book='Genesis' AND chapternum=1 AND versenum=2");
        // The quick verses 3-4 mark the rows at positions 2 and 3, while rows 0 and 4 keep no
        // background, so in Genesis 1 verse n sits at position n - 1.
        BibleReader reader = Robolectric.buildActivity(BibleReader.class,
                reader("Genesis", "Gyenesis", 1).putExtra("isQuickVerse", "yes").putExtra("verses", "3-4").putExtra("title", "Genesis")).setup().get();

        assertEquals("Genesis 1", reader.getTitle().toString());
        assertEquals(5, reader.verseList.getAdapter().getItemCount());
        View first = row(reader.verseList, 0);
        assertEquals("Sample text of Genesis 1:1, a placeholder verse about light.", ((TextView) first.findViewById(R.id.english_text)).getText().toString());
        assertEquals("Twi nhwɛsoɔ nsɛm: Gyenesis 1:1, hann.", ((TextView) first.findViewById(R.id.twi_text)).getText().toString());
        assertEquals(0, background(first));
        assertEquals(reader.getColor(R.color.book_3), background(row(reader.verseList, 1)));
        assertEquals(reader.getColor(R.color.quickVerse), background(row(reader.verseList, 2)));
        assertEquals(reader.getColor(R.color.quickVerse), background(row(reader.verseList, 3)));
        assertEquals(0, background(row(reader.verseList, 4)));
    }

    @Test
    public void theTappedVersesGoToANewNoteAsTheEditorFormatsThem() {
        BibleReader reader = Robolectric.buildActivity(BibleReader.class, reader("Psalms", "Nnwom", 23)).setup().get();
        // With nothing selected, the menu action shows the select-verses-first toast.
        shadowOf(reader).clickMenuItem(R.id.add_to_note);
        assertEquals(reader.getString(R.string.select_verses_first), ShadowToast.getTextOfLatestToast());

        // Position 2 is tapped twice, which clears its selection again, so only verses 1 and 4 end
        // up selected and sent.
        row(reader.verseList, 0).performClick();
        row(reader.verseList, 2).performClick();
        row(reader.verseList, 2).performClick();
        row(reader.verseList, 3).performClick();
        assertEquals(reader.getColor(R.color.selectedVerse), background(row(reader.verseList, 0)));
        shadowOf(reader).clickMenuItem(R.id.add_to_note);
        Intent intent = shadowOf(reader).getNextStartedActivity();
        assertEquals(NoteEditor.class.getName(), intent.getComponent().getClassName());
        // The passage lists the selected verses in order, each prefixed with book, chapter and
        // verse and joined by <br>: 23:1 first, then 23:4.
        String passage = intent.getStringExtra("add_from_reader_key");
        assertEquals("Psalms 23:1 Sample text of Psalms 23:1, a placeholder verse about shepherd.<br>"
                + "Psalms 23:4 Sample text of Psalms 23:4, a placeholder verse about shepherd.", passage);

        // Opening the editor with the same intent turns the passage into rich text whose HTML
        // starts underlined and bold, while the plain text still begins with the first verse
        // reference.
        NoteEditor editor = Robolectric.buildActivity(NoteEditor.class, intent).setup().get();
        String html = editor.noteInput.getText(RTFormat.HTML);
        assertTrue(html, html.contains("<u><b>Psalms 23:1 Sample text"));
        assertTrue(editor.noteInput.getText().toString().startsWith("Psalms 23:1 Sample text"));
    }

    @Test
    public void theSearchFindsTheKeywordInTheTestamentAndOpensTheReaderThere() {
        // Light is found in five Old Testament verses of this data, the first from Genesis; the
        // New Testament has none, and an empty search shows the no_results view.
        DeepSearchResults old = Robolectric.buildActivity(DeepSearchResults.class, search("Old", "light", "niv_english")).setup().get();
        assertEquals(5, old.results.size());
        assertEquals("Genesis", old.results.get(0).getBook());
        DeepSearchResults inNew = Robolectric.buildActivity(DeepSearchResults.class, search("New", "light", "niv_english")).setup().get();
        assertTrue(inNew.results.isEmpty());
        assertEquals(View.VISIBLE, inNew.findViewById(R.id.no_results).getVisibility());

        DeepSearchResults twi = Robolectric.buildActivity(DeepSearchResults.class, search("All", "dɔ", "niv_twi")).setup().get();
        assertEquals(6, twi.results.size());
        assertEquals(View.GONE, twi.findViewById(R.id.no_results).getVisibility());
        // The third Twi result is John 3:16; tapping it starts a reader with both titles, chapter
        // 3 and the single verse "16" under the verses key.
        row(twi.findViewById(R.id.results_list), 2).performClick();
        Intent intent = shadowOf(twi).getNextStartedActivity();
        assertEquals("John", intent.getStringExtra(Constants.bookTitleEnglishKey));
        assertEquals("Yohane", intent.getStringExtra(Constants.bookTitleTwiKey));
        assertEquals(3, intent.getIntExtra(Constants.bookChapterKey, 0));
        assertEquals("16", intent.getStringExtra("verses"));

        BibleReader reader = Robolectric.buildActivity(BibleReader.class, intent).setup().get();
        // A reader opened from the Twi search titles itself with the Twi book name, and it marks
        // the row at position 2 but not its neighbour at 1.
        assertEquals("Yohane 3", reader.getTitle().toString());
        assertEquals(reader.getColor(R.color.quickVerse), background(row(reader.verseList, 2)));
        assertEquals(0, background(row(reader.verseList, 1)));
    }

    @Test
    public void aVerseIsFoundOnlyWhenEveryAskedVerseIsThere() {
        // Every verse in a reference must exist: "14-16, 18" mixes a range and a list with spaces,
        // "16,30" fails on 30, a word is not a verse number, and a book and chapter with no rows
        // is not found.
        assertTrue(bible.fetchVerse("niv_english", "John", 3, "16").isFound());
        assertTrue(bible.fetchVerse("niv_english", "John", 3, "14-16, 18").isFound());
        assertFalse(bible.fetchVerse("niv_english", "John", 3, "16,30").isFound());
        assertFalse(bible.fetchVerse("niv_english", "John", 3, "sixteen").isFound());
        assertFalse(bible.fetchVerse("niv_english", "Jude", 1, "1").isFound());
    }
}
