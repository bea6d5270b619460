/*
 * Hosts a group video conference in a WebView and shows Bible passages beside it in two lists, one
 * English and one Twi. The conference page is loaded with the room and user identifiers and calls
 * back into this activity through a JavaScript bridge. When a passage is opened, the verses are
 * read from the Bible repository on a worker thread, then handed to the list adapters on the UI
 * thread, and the choice is posted to the group as a JSON packet. Notes for the session are read
 * and written through the database helper, keyed by a note code that is created on the first save
 * and reused afterwards.
 */
package com.pelvatro.video_conferencing;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatro.dataModels.BibleTextModel;
import com.pelvatro.dataModels.Book;
import com.pelvatro.dataModels.Config;
import com.pelvatro.dataModels.Constants;
import com.pelvatro.dataModels.Note;
import com.pelvatro.superenglishandtwibible.R;
import com.pelvatro.video_conferencing.models.Room;
import com.google.android.gms.ads.nativead.NativeAd;

import app.core.utils.AppUtils;

import app.core.adapters.BibleTextAdapter;
import app.core.adapters.BookSpinnerAdapter;
import app.core.adapters.ChapterSpinnerAdapter;
import app.core.adapters.LocalBibleTextAdapter;
import app.core.conference.BibleScrollListener;
import app.core.conference.BookSelectedListener;
import app.core.conference.ConferenceWebChromeClient;
import app.core.conference.ConferenceWebViewClient;
import app.core.data.AppPreferences;
import app.core.database.BibleDatabase;
import app.core.database.BibleDatabaseHelper;
import app.dialog.AnimatedDialogFragment;
import app.dialog.LoadingDialog;
import app.dialog.MessagePopup;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the ad callback so the loaded native ad can be destroyed in onDestroy. Every field
 * below stays null or at its default unless the launching intent carries a "room" extra.
 */
public class VideoConferenceActivity extends AppCompatActivity implements Config.OnNativeAdLoaded {

    public Room room;
    /**
     * The system property "conference.url" overrides the built-in base address. onCreate appends
     * the room query string to whatever value is here.
     */
    public String serverUrl = System.getProperty("conference.url", "https://203.0.113.10:1200/demos/multipart_demo.html");

    public AppPreferences userManager;

    public LoadingDialog progressDialog;

    /**
     * Static, so one WebView reference is shared by every instance of this activity; onPause and
     * onResume forward to it only when it is non-null.
     */
    public static WebView webView;


    public LinearLayout bibleRootLayout;

    public RecyclerView englishList, localList;
    public TextView titleView;
    public BibleTextAdapter englishAdapter;
    public LocalBibleTextAdapter localAdapter;
    /**
     * Reassigned on the worker thread in loadBibleText and read on the UI thread in showBibleText,
     * which passes them to the adapters.
     */
    public List<BibleTextModel> englishVerses = new ArrayList<>(), localVerses = new ArrayList<>();
    public BibleDatabaseHelper databaseHelper;
    public BibleDatabase bibleRepository;
    public SQLiteDatabase database;

    public AnimatedDialogFragment searchDialog;
    public BookSpinnerAdapter bookAdapter;

    public ChapterSpinnerAdapter chapterAdapter;

    /**
     * Picks the English column only; the Twi side always reads "niv_twi". onCreate sets it from
     * the "versionDefault" preference.
     */
    public String translationCode = "niv_english";


    /**
     * Set when an existing note is found for noteCode. While it is non-null, saveNote updates that
     * row instead of inserting a new one.
     */
    public Note currentNote = null;
    public AnimatedDialogFragment addNoteDialog;
    /**
     * Null until the first save in this activity, then kept, so later saves and lookups refer to
     * the same note.
     */
    public String noteCode;
    public NativeAd nativeAd;


    /**
     * Exposed to the page as SuperBibleApp.autoOpenBibleText and called on the WebView's
     * JavaScript thread, not the UI thread. The book is matched case-insensitively on its English
     * title and the first match wins, so "genesis" finds "Genesis". A title with no match does
     * nothing.
     */
    @JavascriptInterface
    public void autoOpenBibleText(String book, int chapter, String verses) {
        Book foundBook = null;

        for (Book theBook : Constants.allBooks) {
            if (theBook.bookTitleEnglish.equalsIgnoreCase(book)) {
                foundBook = theBook;
                break;
            }
        }
        
        if (foundBook != null) {
            loadBibleTextAsync(chapter, foundBook.bookTitleEnglish, foundBook.bookTitleTwi, verses);
        }
    }

    /**
     * The repository is opened here, before the worker starts, and closed again in showBibleText
     * once the lists are shown. Every caller should therefore go through this method rather than
     * calling loadBibleText directly.
     */
    public final void loadBibleTextAsync(int chapter, String englishBookTitle, String localBookTitle, String verse) {

        bibleRepository.open();
        new Thread(() -> loadBibleText(englishBookTitle, chapter, localBookTitle, verse)).start();
    }

    /**
     * Runs on the worker thread and touches only the repository and the two list fields.
     * Everything visual is posted to the UI thread.
     */
    public void loadBibleText(String englishBookTitle, int chapter, String localBookTitle, String verse) {
        // load all english
        englishVerses = bibleRepository.getVerses(translationCode, englishBookTitle, chapter);
        // load all local
        localVerses = bibleRepository.getVerses("niv_twi", localBookTitle, chapter);
        
        // load the requested verses
        englishVerses = bibleRepository.fetchVerse(translationCode, englishBookTitle, chapter, verse).bibleTextModels;
        // The lists that reach the adapters are the ones returned by fetchVerse for the requested
        // verses in the chosen chapter; the English side uses translationCode and the Twi side
        // uses the Twi book title.
        localVerses = bibleRepository.fetchVerse("niv_twi", localBookTitle, chapter, verse).bibleTextModels;

        // posting is needed because RecyclerView may only be driven from the UI thread, and this
        // method runs on the worker.
        englishList.post(() -> englishList.smoothScrollToPosition(0));
        localList.post(() -> localList.smoothScrollToPosition(0));

        // Views are only touched on the UI thread (the scrolls above are posted to it), and the
        // adapters only from here, after both lists have been replaced.
        runOnUiThread(() -> showBibleText(englishBookTitle, chapter, verse));
    }

    /**
     * Must run on the UI thread because it updates views and adapters. It also closes the
     * repository that loadBibleTextAsync opened, so the open and close calls stay paired for each
     * load.
     */
    public void showBibleText(String englishBookTitle, int chapter, String verse) {
        // set the title
        String title = englishBookTitle + " " + chapter + ":" + verse;
        titleView.setText(title);

        // load the animation controller
        LayoutAnimationController slideFromRight = AnimationUtils.loadLayoutAnimation(this, R.anim.slide_from_right_animlayout);
        // The English list slides in from the left and the Twi list from the right, so the two
        // columns enter from opposite sides.
        LayoutAnimationController slideFromLeft = AnimationUtils.loadLayoutAnimation(this, R.anim.slide_from_left_animlayout);

        // set the animator for left recyclerview
        englishList.setLayoutAnimation(slideFromLeft);

        // set the animator for right recyclerview
        localList.setLayoutAnimation(slideFromRight);

        // update the english verses
        englishAdapter.verses = englishVerses;
        // Replacing the adapter's list and calling notifyDataSetChanged makes the whole list
        // rebind; the layout animation scheduled below then plays on the new rows.
        englishAdapter.notifyDataSetChanged();

        // update the local verses
        localAdapter.verses = localVerses;
        localAdapter.notifyDataSetChanged();

        // schedule the layout animation
        englishList.scheduleLayoutAnimation();
        localList.scheduleLayoutAnimation();

        // show the root layout
        bibleRootLayout.setVisibility(View.VISIBLE);

        // close the repository
        bibleRepository.close();
    }

    /**
     * Lets the page close this activity through the bridge.
     */
    @JavascriptInterface
    public void finishActivity() {
        finish();
    }

    @JavascriptInterface
    public void toastMessage(String message) {
        // Lets the page show a message through AppUtils.
        AppUtils.showMessage(this, message);
    }


    /**
     * All of the WebView and Bible setup below depends on the room extra. Without it, only the
     * layout, toolbar, ad and progress dialog are prepared, and later calls that use the other
     * fields will find them null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_conferencing_layout);
        Toolbar toolbar = findViewById(R.id.video_toolbar);


        // and also get the progressDialog
        progressDialog = new LoadingDialog(this);

        titleView = findViewById(R.id.text_title);

        // create the database helper
        databaseHelper = new BibleDatabaseHelper(this);

        setSupportActionBar(toolbar);
        // requireNonNull fails at once with a clear exception if the theme gives no action bar,
        // instead of failing later on the next line.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        Config.loadNativeAd(this,
                findViewById(R.id.template_ad),
                null, null, true, false, this, VideoConferenceActivity.class);


        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("room")) {
                room = extras.getParcelable("room");
            }
        }

        // if the room is available
        if (room != null) {
            setTitle(room.groupName);
            // get user preference manager
            userManager = AppPreferences.getInstance();

            // For example, join code "abc", group uid "g1" and user uid "u1" append
            // "?group_joining_code=abc&group_uid=g1&user_uid=u1" to the base URL.
            serverUrl += "?group_joining_code=" + room.groupJoinCode + "&group_uid=" + room.groupUID + "&user_uid=" + userManager.getUser().uid;

            webView = findViewById(R.id.webview);

            Log.d("url", serverUrl);
            // show the progress bar
            progressDialog.showWithMessage("Connecting. Please wait...");
            // Enable Javascript
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setSupportMultipleWindows(true);
            webSettings.setAllowContentAccess(true);
            webSettings.setPluginState(WebSettings.PluginState.ON);
            webSettings.setAllowFileAccess(true);
            // hide the default zoom controls
            webSettings.setDisplayZoomControls(false);
            webSettings.setBuiltInZoomControls(false);
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            webSettings.setMediaPlaybackRequiresUserGesture(false);
            // make sure the screen can fit nicely on the device
            webSettings.setUseWideViewPort(true);
            webSettings.setDomStorageEnabled(true);
            // set the media playback, this makes sure the audio and video can play without the need of user interaction
            webSettings.setMediaPlaybackRequiresUserGesture(false);

            // do not allow access to files from file urls
            webSettings.setAllowFileAccessFromFileURLs(false);
            // do not allow universal access from file urls
            webSettings.setAllowUniversalAccessFromFileURLs(false);

            // enable safe browsing where supported
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                webSettings.setSafeBrowsingEnabled(true);
            }

            webSettings.setDomStorageEnabled(true);
            webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            webView.setBackgroundColor(Color.TRANSPARENT);
            webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

            // enable javascript communication
            webView.addJavascriptInterface(this, "SuperBibleApp");
            webView.setWebViewClient(new ConferenceWebViewClient(this));
            webView.setWebChromeClient(new ConferenceWebChromeClient(this));
            webView.loadUrl(serverUrl);

            // Bible texts
            bibleRootLayout = findViewById(R.id.bible_root);

            // hide on click
            findViewById(R.id.bible_close).setOnClickListener(v -> {
                // Hiding the panel also tells the group. With all three values null, org.json
                // drops those keys, so the packet carries only group_uid.
                bibleRootLayout.setVisibility(View.GONE);

                // then send the bible text change
                try {
                    sendBibleTextUpdate(null, null, null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });
            //  get the translation code

            if (userManager.getString("versionDefault").equals("KJV")) {
                translationCode = "kjv_english";
            } else {
                translationCode = "niv_english";
            }


            // set the recyclerviews to linear layout
            englishList = findViewById(R.id.bible_english);
            localList = findViewById(R.id.bible_local);

            englishList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            localList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

            // hasFixedSize only reads the flag, so neither list is marked as fixed size here.
            englishList.hasFixedSize();
            localList.hasFixedSize();

            // set scroll listener
            englishList.setOnScrollListener(new BibleScrollListener(this));

            // get the readable database instance
            database = databaseHelper.getReadableDatabase();

            // The adapters start with the empty lists and receive the loaded verses later, in
            // showBibleText.
            englishAdapter = new BibleTextAdapter(this, englishVerses, true);
            localAdapter = new LocalBibleTextAdapter(this, localVerses, true);

            // now set the adapters
            englishList.setAdapter(englishAdapter);
            localList.setAdapter(localAdapter);

            // get bible repository
            bibleRepository = BibleDatabase.getInstance(this);

            // create the book and chapter adapters
            bookAdapter = new BookSpinnerAdapter(this, Constants.oldBooks);
            // The book spinner starts on the Old Testament list, and the chapter spinner starts
            // with the chapter count of the first book in allBooks.
            chapterAdapter = new ChapterSpinnerAdapter(this, Constants.allBooks[0].numberOfChapters);

        }
    }

    /**
     * Builds the passage picker. Searching validates the verse, loads it locally and broadcasts it
     * to the group.
     */
    public final void showSearchDialog() {
        searchDialog = AnimatedDialogFragment.newInstance(R.layout.search_dialog_layout, (view, params) -> {
            Spinner books = view.findViewById(R.id.books);
            Spinner chapters = view.findViewById(R.id.chapters);

            // set the item selected listener
            books.setOnItemSelectedListener(new BookSelectedListener(this));
            // set the book adapter for books
            books.setAdapter(bookAdapter);
            // set the adapter to chapters
            chapters.setAdapter(chapterAdapter);

            // other components
            RadioButton oldTest = view.findViewById(R.id.oldTestament);
            RadioButton newTest = view.findViewById(R.id.newTestament);
            Button searchButton = view.findViewById(R.id.searchButton);
            Button cancelButton = view.findViewById(R.id.cancelButton);

            EditText verses = view.findViewById(R.id.verses);

            // set click listeners
            TestamentClickListener listener = new TestamentClickListener();
            oldTest.setOnClickListener(listener);
            newTest.setOnClickListener(listener);

            // cancel the dialog
            cancelButton.setOnClickListener(v -> searchDialog.dismiss());

            // The spinners and the verse field are captured here so the search reads whatever they
            // hold at the moment of the tap.
            searchButton.setOnClickListener(v -> searchBibleVerses(verses, books, chapters, v));

        }, R.style.DialogAnimation);

        // make sure it is set to false
        searchDialog.setCancelable(false);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Any fragment already shown under the "dialog" tag is removed first, so two dialogs are
        // not stacked. The note dialog uses the same tag.
        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        // show the dialog
        searchDialog.show(ft, "dialog");
    }

    /**
     * The verse is checked against "niv_english" whatever translationCode is. When the check
     * fails, the repository and the progress dialog are closed and the search dialog stays open
     * for another try.
     */
    public void searchBibleVerses(EditText verses, Spinner books, Spinner chapters, View view) {
        // get the verses
        String verseString = verses.getText().toString().trim();

        // now search the verse to make sure it actually exists
        progressDialog.showWithMessage("Please wait...");

        int bookPosition = books.getSelectedItemPosition();
        // The spinner position indexes bookAdapter.books, which TestamentClickListener swaps
        // between the Old and New Testament arrays, so the index always refers to the array on
        // screen.
        Book book = bookAdapter.books[bookPosition];
        bibleRepository.open();

        // search the bibleRepository for the verseString
        if (!bibleRepository
                .fetchVerse("niv_english", book.bookTitleEnglish, chapters.getSelectedItemPosition() + 1, verseString).isFound) {
            // if the verse is not found, return
            bibleRepository.close();
            progressDialog.dismiss();
            // if the verse is not valid
            MessagePopup.show(this, getSupportFragmentManager(), "Invalid verse or verses", 0);
            return;
        }
        progressDialog.dismiss();

        searchDialog.dismiss();


        // open the bible text from here
        int selectedChapter = chapters.getSelectedItemPosition() + 1;

        // The local column is looked up by the book's Twi title.
        loadBibleTextAsync(selectedChapter, book.bookTitleEnglish, book.bookTitleTwi, verseString);

        // then send the bible text change
        try {
            // The same book, chapter and verse string are posted to the group so other members
            // open the same passage.
            sendBibleTextUpdate(book.bookTitleEnglish, selectedChapter, verseString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onPause() {
        if (webView != null) webView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        if (webView != null) webView.onResume();
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.video_conference_menu, menu);
        return true;
    }


    /**
     * Wraps the passage in a packet with action "conference@changeBibleText" and the room's group
     * uid. Passing null for any argument leaves that key out of the data object.
     */
    public void sendBibleTextUpdate(String bibleBook, Integer selectedChapter, String verseString) throws JSONException {
        JSONObject packet = new JSONObject();
        packet.put("action", "conference@changeBibleText");

        JSONObject data = new JSONObject();
        data.put("group_uid", room.groupUID);
        data.put("bible_book", bibleBook);
        data.put("bible_chapter", selectedChapter);
        data.put("bible_verses", verseString);

        packet.put("data", data);
        AppUtils.post(packet, null);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, including ids that match no case.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.add_note:
                // The database is closed after each save, so it is reopened here when it is null
                // or closed.
                if(database == null){
                database = databaseHelper.getReadableDatabase();
                }else if(!database.isOpen()){
                    database = databaseHelper.getReadableDatabase();
                }

                if(noteCode != null){
                    List<Note> notes = null;
                    try {
                        notes = databaseHelper.getNotesByCode(database, noteCode);
                        // When the code matches no note, get(0) throws IndexOutOfBoundsException,
                        // which is caught, so currentNote keeps its earlier value.
                        currentNote = notes.get(0);
                    }catch (ArrayIndexOutOfBoundsException e){
                        e.printStackTrace();
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                }
                // show the add new note dialog
                addNoteDialog = AnimatedDialogFragment.newInstance(R.layout.add_note_layout, (view, params) -> {
                    Button close = view.findViewById(R.id.closeButton);
                    close.setOnClickListener(v -> {
                        addNoteDialog.dismiss();
                        addNoteDialog = null;
                    });

                    Button saveNote = view.findViewById(R.id.saveNote);
                    EditText title = view.findViewById(R.id.note_title);
                    EditText details = view.findViewById(R.id.note_details);

                    // An existing note fills the form, and the button reads "Update" so the save
                    // updates that note.
                    if(currentNote != null){
                        title.setText(currentNote.title+"");
                        details.setText(currentNote.note+"");

                        saveNote.setText("Update");
                    }

                    saveNote.setOnClickListener(v -> saveNote(title, details, v));

                }, R.style.DialogAnimation);

                // now show the dialog
                addNoteDialog.setCancelable(true);
                addNoteDialog.show(getSupportFragmentManager(), "dialog");
                break;
            case R.id.action_voice:
                // The explanation is shown only the first time. The preference is set to "yes"
                // before the dialog appears, and later taps go straight to the search dialog.
                if (!userManager.getString("streaming_bible_quation").equalsIgnoreCase("yes")) {
                    // save it
                    userManager.putString("streaming_bible_quation", "yes");
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("When you open Bible from here, the other members don't have to worry themselves. It will automatically open the same Quotation on their sides too.")
                            .setPositiveButton("Ok", (dialog, id) -> {
                                dialog.cancel();

                                // show the search dialog
                                showSearchDialog();
                            });
                    // create the alert dialog
                    AlertDialog dialog = builder.create();
                    dialog.setTitle("Very important!");
                    // show the dialog
                    dialog.show();
                } else {
                    showSearchDialog();
                }
                break;
            case R.id.share_group_link:
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Join Bible Study Group");
                    // Asterisks around the group name and app name are part of the shared text.
                    String description = "*" + room.groupName + "*\n\n";
                    description += room.groupDescription + " \n\n\n Join Group \n" + "https://www.studygroup.example/" + room.groupJoinCode + "" +
                            "\n\n Please if you don't have *" + getResources().getString(R.string.app_name) + "* installed, please click \n\n https://play.google.com/store/apps/details?id=com.example.studyapp\n to install it.";
                    shareIntent.putExtra(Intent.EXTRA_TEXT, description);
                    startActivity(Intent.createChooser(shareIntent, "Share Group Link Via"));
                } catch (Exception e) {
                }
                break;
        }
        return true;
    }

    /**
     * Both fields must be non-blank after trimming. A new note gets its creation time, note code
     * and, when the user has a non-empty uid, user_uid. An update sends only the title and note
     * text for currentNote's id.
     */
    public void saveNote(EditText title, EditText details, View view) {
        String noteTitle = title.getText().toString();
        String theNote = details.getText().toString();
        if (noteTitle.trim().equals("") || theNote.trim().equals("")) {
            MessagePopup.show(getApplicationContext(), getSupportFragmentManager(), "Fill all the forms", 0);
            return;
        }

        // make sure the database is open
        if (!database.isOpen()) {
            database = databaseHelper.getWritableDatabase();
        }


        // The code is created once and kept in the field, so the next add_note lookup finds the
        // row saved here.
        if(noteCode == null) {
            noteCode = BibleDatabaseHelper.generateNoteCode();
        }

        ContentValues contentValues = new ContentValues();
        contentValues.put("title", noteTitle);
        contentValues.put("note", theNote);

        if (currentNote == null) {
            contentValues.put("dateCreated", BibleDatabaseHelper.getCurrentDateTime());
            contentValues.put("dateCreated", BibleDatabaseHelper.getCurrentDateTime());
            contentValues.put("note_code", noteCode);
        }

        if (userManager.getUser() != null && !userManager.getUser().uid.equals("")) {
            if(currentNote == null) {
                contentValues.put("user_uid", userManager.getUser().uid);
            }
        }

        if (currentNote != null) {
            // update note
            int noteId = currentNote.id;
            // Any result above -1 counts as success. In every branch the database is closed
            // afterwards, and the next add_note reopens it.
            int result = databaseHelper.updateNote(database, contentValues, noteId);

            if (result > -1) {
                database.close();
                MessagePopup.show(getApplicationContext(), getSupportFragmentManager(), "Note updated successfully", 1);
                // dismiss the dialog without message
                addNoteDialog.dismiss();
                addNoteDialog = null;
            } else {
                database.close();
                MessagePopup.show(getApplicationContext(), getSupportFragmentManager(), "Unable to add note", 0);
            }

        } else {
            // add new note
            if (database.insert("my_notes", null, contentValues) > -1L) {
                // close the database
                database.close();
                MessagePopup.show(getApplicationContext(), getSupportFragmentManager(), "Note added successfully", 1);

                // dismiss the dialog without message
                addNoteDialog.dismiss();
                addNoteDialog = null;

            } else {
                // close the database then
                database.close();
                MessagePopup.show(getApplicationContext(), getSupportFragmentManager(), "Unable to add note", 0);
            }
        }
    }

    /**
     * Destroys the native ad received in onLoad, if one arrived.
     */
    @Override
    public void onDestroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        finish();
        super.onDestroy();
    }

    @Override
    public void onLoad(NativeAd nativeAd) {
        // Keeps the ad only so onDestroy can release it.
        this.nativeAd = nativeAd;
    }

    /**
     * Called by the conference page, on the bridge thread, to dismiss the "Connecting" dialog
     * shown in onCreate.
     */
    @JavascriptInterface
    public void hideProgressBar() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Swaps the array the book spinner shows, depending on which testament radio button was
     * tapped. Other views sharing this listener leave the array unchanged but still refresh the
     * spinner.
     */
    public class TestamentClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.oldTestament:
                    bookAdapter.books = Constants.oldBooks;
                    break;
                case R.id.newTestament:
                    // update the books
                    bookAdapter.books = Constants.newBooks;
                    break;
            }
            bookAdapter.notifyDataSetChanged();
        }
    }
}
