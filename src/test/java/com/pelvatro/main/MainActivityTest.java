/*
 * Drives the main screen in Robolectric through inherited helpers. Each test seeds rows with
 * addBookmark or signs in with signIn, builds the activity with start, and acts on its views, menu
 * and drawer. It then checks the intent returned by next, the text returned by popup, the local
 * database or the fake server's records. The main looper is idled, or run for a set stretch of
 * clock time, wherever the screen posts delayed work. StandIn.await polls for work that ends on
 * other threads. The static speak helper gives any test the intent that a spoken phrase starts.
 */
package com.pelvatro.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelvatro.BibleReader;
import com.pelvatro.DeepSearchResults;
import com.pelvatro.MainActivity;
import com.pelvatro.NotesLists;
import com.pelvatro.dataModels.Constants;
import com.pelvatro.quiz.GameDashboardActivity;
import com.pelvatro.quiz.RegistrationActivity;
import com.pelvatro.superenglishandtwibible.R;
import com.pelvatro.sync.services.SyncAllUpService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import app.bookmark.BookmarksFragment;
import testing.StandIn;

/**
 * The main screen's jobs from the start: tabs, searches, go to verse, deep search, bookmarks,
 * feedback, about and the drawer, FAB and their screens.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends MainTestBase {

    @Test
    public void theStartShowsTheTabsWithTheirBooksAndBookmarksAndMakesTheAudioFolders() throws Exception {
        // Two bookmarks are stored before the start, so the badge on the fourth tab, the bookmarks
        // tab, must read 2.
        addBookmark("John", "Yohane", 3, "16", "b1");
        addBookmark("Genesis", "Gyenesis", 1, "1", "b2");
        MainActivity main = start();
        assertEquals(4, main.tabLayout.getTabCount());
        TextView count = main.tabLayout.getTabAt(3).getCustomView().findViewById(R.id.viewPagerNotification);
        assertEquals("2", count.getText().toString());
        // All 66 books sit in the first tab. The testament tabs' adapters are read only after the
        // pager moves to index 2 and the looper idles, and they must split the books 39 and 27.
        assertEquals(66, main.allBooksTab.adapter.getItemCount());
        main.viewPager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(39, main.oldTestamentTab.adapter.getItemCount());
        assertEquals(27, main.newTestamentTab.adapter.getItemCount());
        // The audio folders appear some time after the start, so the test polls until that
        // directory exists instead of checking once.
        StandIn.await(() -> new File(main.getFilesDir(), "audios/AKUAPEMTWI/66/22").isDirectory());

        // Back on the first, unfiltered tab, position 0 is Genesis, so a short tap there must
        // start BibleReader with that English title.
        main.viewPager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        tap(main.allBooksTab.booksList, 0, false);
        Intent reader = next(main);
        assertEquals(BibleReader.class.getName(), reader.getComponent().getClassName());
        assertEquals("Genesis", reader.getStringExtra(Constants.bookTitleEnglishKey));
    }

    /**
     * Sets the shared static search field and fires the keyboard search action on it, which is the
     * path that applies the filter to the tab on screen.
     */
    private static void typeSearch(String text) {
        EditText field = MainActivity.searchView.searchText;
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void theToolbarSearchFiltersTheTabByEnglishOrTwiTitleThenByAcronym() {
        MainActivity main = start();
        MainActivity.searchView.showSearch();
        // A Twi title matches: Yohane keeps John, index 42 of Constants.allBooks, and submitting
        // closes the search view.
        typeSearch("Yohane");
        assertTrue(main.allBooksTab.books.contains(Constants.allBooks[42]));
        assertFalse(MainActivity.searchView.isSearchOpen());
        // gn is not a run of letters in Genesis, yet it leaves Genesis alone at index 0, which is
        // the acronym match.
        typeSearch("gn");
        assertEquals(Arrays.asList(Constants.allBooks[0]), main.allBooksTab.books);
        // A term that matches nothing must bring up the empty view rather than a blank list.
        typeSearch("qqq");
        assertEquals(View.VISIBLE, main.allBooksTab.emptyView.getVisibility());

        // The filter works on the tab on screen: with the pager on page 1, the Old Testament tab
        // narrows to Psalms, index 18.
        main.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        typeSearch("psalms");
        assertEquals(Arrays.asList(Constants.allBooks[18]), main.oldTestamentTab.books);
    }

    /** What the reader is opened with after the recognizer heard the phrase. */
    static Intent speak(MainActivity main, String phrase) {
        // Clicks the voice item and checks that a speech recognizer was requested. It then returns
        // RESULT_OK with the phrase as the only result. After the looper idles, next gives
        // whatever the screen started, which is null when the phrase opened nothing.
        shadowOf(main).clickMenuItem(R.id.action_voice);
        Intent recognizer = next(main);
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognizer.getAction());
        Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(phrase)));
        shadowOf(main).receiveResult(recognizer, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
        return next(main);
    }

    @Test
    public void voiceSearchOpensTheSpokenVerseInTheReader() {
        MainActivity main = start();
        Intent reader = speak(main, "John 3:16");
        assertEquals("John", reader.getStringExtra(Constants.bookTitleEnglishKey));
        assertEquals(3, reader.getIntExtra(Constants.bookChapterKey, 0));
        assertEquals("16", reader.getStringExtra("verses"));
        assertEquals("yes", reader.getStringExtra("isQuickVerse"));
    }

    @Test
    public void spokenPhrasesAreParsedIntoBookAndChapterOrAFilterOrAMessage() {
        MainActivity main = start();
        // Number words are read, so first Samuel 3 becomes the title 1 Samuel at chapter 3. With
        // no verse spoken, isQuickVerse is left unset.
        Intent reader = speak(main, "first Samuel 3");
        assertEquals("1 Samuel", reader.getStringExtra(Constants.bookTitleEnglishKey));
        assertEquals(3, reader.getIntExtra(Constants.bookChapterKey, 0));
        assertNull(reader.getStringExtra("isQuickVerse"));
        assertEquals("Hosea", speak(main, "Hosea 10").getStringExtra(Constants.bookTitleEnglishKey));

        // A title without a chapter opens nothing and filters the list instead: Yohane leaves four
        // entries, indices 42, 61, 62 and 63.
        assertNull(speak(main, "Yohane"));
        assertEquals(Arrays.asList(Constants.allBooks[42], Constants.allBooks[61], Constants.allBooks[62], Constants.allBooks[63]),
                main.allBooksTab.books);

        // An unknown book name and a known book without a chapter number each open nothing and
        // show a message. The first message only has to begin with the no-book text, since more
        // may follow it.
        assertNull(speak(main, "Qwerty book 3"));
        assertTrue(popup().startsWith(main.getString(R.string.no_book_with_name)));
        assertNull(speak(main, "John the gospel"));
        assertEquals(main.getString(R.string.chapter_not_found_in_sentence), popup());
    }

    @Test
    public void goToVerseOpensAVerseThatExistsAndRefusesOneThatDoesNot() {
        MainActivity main = start();
        // In Go to verse, picking the New Testament swaps the book spinner's adapter to
        // Constants.newBooks.
        drawer(main, R.id.nav_search);
        View dialog = main.searchDialog.getView();
        dialog.findViewById(R.id.newTestament).performClick();
        assertEquals(Constants.newBooks, main.bookListAdapter.books);
        Spinner books = dialog.findViewById(R.id.books);
        // Position 3 of the new books goes straight to the selection listener, and the chapter
        // adapter must then count 21 chapters. The selections below, book 3 and chapter index 2,
        // are what the search button reads, which gives John chapter 3.
        books.getOnItemSelectedListener().onItemSelected(books, null, 3, 3);
        assertEquals(21, main.chapterAdapter.chapterCount);
        books.setSelection(3);
        ((Spinner) dialog.findViewById(R.id.chapters)).setSelection(2);

        ((EditText) dialog.findViewById(R.id.verses)).setText("99");
        // Verse 99 does not exist in that chapter, so the search is refused with the invalid-verse
        // message.
        dialog.findViewById(R.id.searchButton).performClick();
        assertEquals(main.getString(R.string.invalid_verse_or_verses), popup());

        ((EditText) dialog.findViewById(R.id.verses)).setText("16");
        dialog.findViewById(R.id.searchButton).performClick();
        // The reader starts after a delay, so 600 ms of clock time are run before next is read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        Intent reader = next(main);
        assertEquals("John", reader.getStringExtra(Constants.bookTitleEnglishKey));
        assertEquals(3, reader.getIntExtra(Constants.bookChapterKey, 0));
        assertEquals("yes", reader.getStringExtra("isQuickVerse"));
        // a spoken verse afterwards leaves no loading message up
        assertEquals("John", speak(main, "John 3:16").getStringExtra(Constants.bookTitleEnglishKey));
        assertFalse(main.loadingDialog.dialog.isShowing());
    }

    @Test
    public void deepSearchNeedsAKeywordAndOpensTheResults() {
        MainActivity main = start();
        drawer(main, R.id.nav_deep_search);
        View dialog = main.deepSearchDialog.getView();
        // An empty keyword is refused first. With the Old Testament radio checked and light typed,
        // DeepSearchResults must get Old as the book scope and niv_english as the language table.
        dialog.findViewById(R.id.searchButton).performClick();
        assertEquals(main.getString(R.string.enter_a_keyword), popup());
        ((RadioButton) dialog.findViewById(R.id.oldTestament)).setChecked(true);
        ((EditText) dialog.findViewById(R.id.keyWord)).setText("light");
        dialog.findViewById(R.id.searchButton).performClick();
        Intent results = next(main);
        assertEquals(DeepSearchResults.class.getName(), results.getComponent().getClassName());
        assertEquals("Old", results.getStringExtra("book"));
        assertEquals("light", results.getStringExtra("keyword"));
        assertEquals("niv_english", results.getStringExtra("language"));
    }

    /**
     * Moves the pager to index 3 and takes the fragment from the adapter's pages list at that
     * index. It then waits until the fragment's list has loaded, so callers must store at least
     * one bookmark first or the condition never holds.
     */
    private static BookmarksFragment bookmarksTab(MainActivity main) throws Exception {
        main.viewPager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        BookmarksFragment tab = (BookmarksFragment) ((MainActivity.BookPagerAdapter) main.viewPager.getAdapter()).pages.get(3);
        StandIn.await(() -> tab.bookmarks != null && !tab.bookmarks.isEmpty());
        return tab;
    }

    @Test
    public void aBookmarkOpensInTheReaderAndALongPressDeletesItWithItsVerseMarks() throws Exception {
        addBookmark("John", "Yohane", 3, "16", "mark-1");
        MainActivity main = start();
        BookmarksFragment tab = bookmarksTab(main);
        // A short tap opens the reader at the bookmarked verse. A long tap, passed as true, opens
        // the delete dialog instead.
        tap(tab.bookmarksList, 0, false);
        Intent reader = next(main);
        assertEquals("John", reader.getStringExtra(Constants.bookTitleEnglishKey));
        assertEquals("16", reader.getStringExtra("verses"));

        tap(tab.bookmarksList, 0, true);
        tab.deleteDialog.getView().findViewById(R.id.yes).performClick();
        // Deletion finishes after a delay, so 1600 ms of clock time run first. The row must then
        // be gone from my_bookmarks, and the mark-1 code must be cleared from all three verse
        // tables.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1600));
        assertEquals(0, tab.bookmarks.size());
        try (Cursor rows = database.rawQuery("SELECT _id FROM my_bookmarks", null)) {
            assertEquals(0, rows.getCount());
        }
        app.core.database.BibleDatabase bible = app.core.database.BibleDatabase.getInstance(main);
        bible.open();
        for (String table : new String[]{"niv_english", "kjv_english", "niv_twi"}) {
            try (Cursor marks = bible.database.rawQuery("SELECT versenum FROM " + table + " WHERE bookMarkCode='mark-1'", null)) {
                assertEquals(table, 0, marks.getCount());
            }
        }
    }

    /**
     * Lays the reader's list out at 1080 by 1920 so that view holders exist, then reads the
     * background colour of the row at the given adapter position. The background must be a
     * ColorDrawable or the cast throws.
     */
    private static int rowColor(BibleReader reader, int position) {
        reader.verseList.measure(0, 0);
        reader.verseList.layout(0, 0, 1080, 1920);
        return ((ColorDrawable) reader.verseList.findViewHolderForAdapterPosition(position).itemView.getBackground()).getColor();
    }

    @Test
    public void theBookmarksTabKeepsItsListUntilTheAdapterIsToldOnTheMainThread() throws Exception {
        addBookmark("John", "Yohane", 3, "16", "keep-1");
        BookmarksFragment tab = bookmarksTab(start());
        // A second bookmark is stored while the tab is already loaded, and onResume starts a fresh
        // load.
        addBookmark("Genesis", "Gyenesis", 1, "1", "keep-2");
        tab.onResume();
        // Up to 50 sleeps of 20 ms, one second in all, give the load time to finish. The main
        // looper is not idled during them, so the adapter's count must still be 1 afterwards.
        for (int wait = 0; wait < 50 && tab.adapter.getItemCount() == 1; wait++) {
            Thread.sleep(20);
        }
        // the load has read both rows on its own thread; the list shows one until it is told
        assertEquals(1, tab.adapter.getItemCount());
        // The count reaches 2 only once the update posted to the main thread has run.
        StandIn.await(() -> tab.adapter.getItemCount() == 2);
    }

    @Test
    public void versesBookmarkedInTheReaderShowInTheTabGoToTheServerOnceAndDelete() throws Exception {
        // The user is signed in so that the new bookmark is sent to the server.
        signIn();
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        shadowOf(Looper.getMainLooper()).idle();
        tap(main.allBooksTab.booksList, 0, false);
        // The main screen is paused and stopped while the reader is up, so the later restart and
        // resume refresh its bookmark badge.
        screen.pause().stop();
        BibleReader reader = Robolectric.buildActivity(BibleReader.class, next(main)).setup().get();
        // Adding a bookmark with no verse selected is refused with a toast.
        shadowOf(reader).clickMenuItem(R.id.add_bookmark);
        assertEquals(reader.getString(R.string.select_verses_first), ShadowToast.getTextOfLatestToast());
        // The same two verses, positions 0 and 1, are selected and bookmarked twice. On the first
        // pass row 1 takes the book_13 colour and row 2 stays uncoloured. The second pass is
        // refused with already_bookmarked.
        for (int time = 0; time < 2; time++) {
            tap(reader.verseList, 0, false);
            tap(reader.verseList, 1, false);
            shadowOf(reader).clickMenuItem(R.id.add_bookmark);
            if (time == 0) {
                assertEquals(reader.getColor(R.color.book_13), rowColor(reader, 1));
                assertEquals(0, rowColor(reader, 2));
            }
        }
        assertEquals(reader.getString(R.string.already_bookmarked), ShadowToast.getTextOfLatestToast());

        screen.restart().resume();
        assertEquals("1", ((TextView) main.tabLayout.getTabAt(3).getCustomView().findViewById(R.id.viewPagerNotification)).getText().toString());
        BookmarksFragment tab = bookmarksTab(main);
        // The two verses are saved as one bookmark, with their verse numbers joined as 1,2.
        assertEquals("Genesis", tab.bookmarks.get(0).getTitle());
        assertEquals("1,2", tab.bookmarks.get(0).getVerseNumbers());
        // The sync status turns 1 once the server holds the bookmark.
        StandIn.await(() -> tab.bookmarks.get(0).getSyncStatus() == 1);
        // The list is redrawn twice with pauses so that any work started by binding rows gets to
        // run. The server must still hold exactly one document with this bookmark's code
        // afterwards.
        for (int draw = 0; draw < 2; draw++) {
            tab.adapter.notifyDataSetChanged();
            tab.bookmarksList.measure(0, 0);
            tab.bookmarksList.layout(0, 0, 1080, 1920);
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String code = tab.bookmarks.get(0).getBookmarkCode();
        assertEquals(1, server.documentSync.bookmarks.values().stream().filter(b -> b.get("bookmarkCode").getAsString().equals(code)).count());

        // A bookmark that has been synced is deleted the same way as one that has not.
        tap(tab.bookmarksList, 0, true);
        tab.deleteDialog.getView().findViewById(R.id.yes).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1600));
        assertEquals(0, tab.bookmarks.size());
    }

    @Test
    public void aRegisteredUsersBookmarksAreSyncedToTheDrive() throws Exception {
        signIn();
        // sync-1 is stored before the start. After the tab loads, the server must receive that
        // code and the local row's sync_status must become 1.
        addBookmark("Genesis", "Gyenesis", 1, "1-2", "sync-1");
        MainActivity main = start();
        bookmarksTab(main);
        StandIn.await(() -> server.documentSync.bookmarks.values().stream()
                .anyMatch(b -> b.get("bookmarkCode").getAsString().equals("sync-1")));
        StandIn.await(() -> {
            try (Cursor row = database.rawQuery("SELECT sync_status FROM my_bookmarks WHERE bookMarkCode='sync-1'", null)) {
                return row.moveToFirst() && row.getInt(0) == 1;
            }
        });
    }

    @Test
    public void feedbackNeedsAllThreeFieldsAndReachesTheServer() throws Exception {
        MainActivity main = start();
        drawer(main, R.id.nav_feedback);
        View dialog = main.feedbackDialog.getView();
        ((EditText) dialog.findViewById(R.id.feedbackName)).setText("Kofi");
        // With only the name filled in, sending is refused. Once the number and message are set,
        // the server's feedback list must grow by exactly one and the thank-you message must show.
        dialog.findViewById(R.id.sendFeedBack).performClick();
        assertEquals(main.getString(R.string.all_fields_required), popup());

        ((EditText) dialog.findViewById(R.id.feedbackNumber)).setText("0241234567");
        ((EditText) dialog.findViewById(R.id.feedbackContent)).setText("Thank you for the Twi text");
        int before = server.home.feedback.size();
        dialog.findViewById(R.id.sendFeedBack).performClick();
        StandIn.await(() -> server.home.feedback.size() == before + 1);
        StandIn.await(() -> main.getString(R.string.thank_you_for_reaching_us).equals(popup()));
    }

    @Test
    public void aboutShareLinksAndTheDrawersOtherItemsOpenTheirScreens() {
        MainActivity main = start();
        // The about text is stored as HTML before the dialog opens, and the description must show
        // it with the tags stripped.
        app.core.data.AppPreferences.getInstance().putString("about_us", "<b>Read daily</b>");
        drawer(main, R.id.nav_about);
        View about = main.aboutDialog.getView();
        assertEquals(main.getString(R.string.app_version_text) + " 0.85", ((TextView) about.findViewById(R.id.version_name)).getText().toString());
        assertEquals("Read daily", ((TextView) about.findViewById(R.id.description)).getText().toString());
        // The store button must open a market URI, not a web page.
        about.findViewById(R.id.openPlayStore).performClick();
        assertTrue(next(main).getDataString().startsWith("market://details?id="));

        // Share starts a chooser, the privacy item opens the policy link, and help opens a link
        // that contains help_bible.
        main.findViewById(R.id.action_share).performClick();
        assertEquals(Intent.ACTION_CHOOSER, next(main).getAction());
        drawer(main, R.id.privacy_policy);
        assertTrue(next(main).getDataString().startsWith(main.getString(R.string.privacy_policy_link)));
        drawer(main, R.id.nav_help);
        assertTrue(next(main).getDataString().contains("help_bible"));

        // Each drawer item is paired by index with the screen it must start. Screens whose classes
        // are not imported are named by string.
        int[] items = {R.id.notes, R.id.nav_voice_note, R.id.nav_settings, R.id.nav_notification, R.id.christian_community_nv};
        String[] screens = {NotesLists.class.getName(), "com.pelvatro.VoiceNotesLists", "com.pelvatro.Settings",
                "com.pelvatro.NotificationsActivity", "com.pelvatro.activities.CommunityPrivacyAcceptance"};
        for (int i = 0; i < items.length; i++) {
            drawer(main, items[i]);
            assertEquals(screens[i], next(main).getComponent().getClassName());
        }
        // The bookmark item moves the pager to the bookmarks page, index 3.
        drawer(main, R.id.nav_bookmark);
        assertEquals(3, main.viewPager.getCurrentItem());
    }

    @Test
    public void theFabAndTheRegisteredItemsAskForRegistrationThenOpenTheirScreens() {
        MainActivity main = start();
        // Without sign-in, the quiz FAB shows a dialog and next finds no started screen.
        main.findViewById(R.id.play_quiz).performClick();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(next(main));

        // After signIn, the same FAB opens the game dashboard, and update_profile opens
        // registration with is_update set to true.
        signIn();
        main.findViewById(R.id.play_quiz).performClick();
        assertEquals(GameDashboardActivity.class.getName(), next(main).getComponent().getClassName());
        main.findViewById(R.id.update_profile).performClick();
        Intent update = next(main);
        assertEquals(RegistrationActivity.class.getName(), update.getComponent().getClassName());
        assertTrue(update.getBooleanExtra("is_update", false));
        drawer(main, R.id.bulk_audio_download);
        assertEquals("com.pelvatro.DownloadBooksActivity", next(main).getComponent().getClassName());

        // Restoring documents asks for confirmation first; confirming starts SyncAllUpService.
        drawer(main, R.id.nav_restore_documents);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SyncAllUpService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
    }
}
