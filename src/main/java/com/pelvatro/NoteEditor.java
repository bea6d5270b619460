/*
 * Provides a screen for writing a new note, or for viewing and editing a stored one, in a rich
 * text editor, and saves it as a row of the my_notes table. Intent extras choose the mode. A note
 * id with a title and body opens that note read-only until the Edit action. A passage sent from
 * the reader goes into the body as bold, red, underlined HTML. Unsaved title and body are kept as
 * a JSON draft in preferences on each pause and destroy and put back on create and resume, until a
 * save succeeds and the draft is removed. Save checks both fields, writes after a short delay,
 * then shows an interstitial ad if one is loaded or closes the screen.
 */
package com.pelvatro;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.core.data.AppPreferences;
import app.core.database.BibleDatabaseHelper;
import app.ui.NoteAdLoadListener;
import app.dialog.LoadingDialog;
import app.dialog.MessagePopup;
import com.pelvatro.dataModels.Config;
import com.pelvatro.dataModels.Constants;
import com.pelvatro.dataModels.Logs;
import com.pelvatro.dataModels.Note;
import com.pelvatro.superenglishandtwibible.R;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.onegravity.rteditor.RTEditText;
import com.onegravity.rteditor.RTManager;
import com.onegravity.rteditor.RTToolbar;
import com.onegravity.rteditor.api.RTApi;
import com.onegravity.rteditor.api.RTMediaFactoryImpl;
import com.onegravity.rteditor.api.RTProxyImpl;
import com.onegravity.rteditor.api.format.RTFormat;

import app.core.utils.AppUtils;

import java.util.Objects;

public class NoteEditor extends AppCompatActivity implements View.OnClickListener, Config.OnNativeAdLoaded {
    public BibleDatabaseHelper dbHelper;
    /**
     * Set while a save is pending or after one has succeeded, and saveDraft does nothing while it
     * is true. saveNote resets it to false when the write fails, so drafts are stored again.
     */
    public boolean saveRequested=false;
    public SQLiteDatabase database;
    public NativeAd nativeAd;
    public InterstitialAd interstitialAd;
    public AppPreferences prefs;
    public RTEditText noteInput;
    public EditText titleInput;
    /**
     * Title and body the screen opened with. saveDraft compares the current inputs against them to
     * decide whether there is anything to store. Both stay empty for a new note.
     */
    public String noteTitle="",noteBody="";
    /**
     * -1 marks a new note: the menu shows Save instead of Edit, and saveNote inserts rather than
     * updates. Any other value is the _id of the row being edited.
     */
    public int noteId= -1;
    public LoadingDialog progressDialog;
    public LinearLayout editorRoot;
    public Toolbar toolbar;
    public MenuItem saveItem,editItem;
    public Resources resources;
    @Override
    public void onBackPressed() {
        // When an interstitial has loaded, back shows it instead of leaving, and the screen is not
        // finished here.
        if(interstitialAd!=null) {
            interstitialAd.show(this);
        }
        else {
            super.onBackPressed();
        }
    }
    @SuppressLint("RestrictedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notes_editor);
        resources=getResources();
        prefs=AppPreferences.getInstance();
        dbHelper = new BibleDatabaseHelper(this);
        database = dbHelper.getWritableDatabase();
        progressDialog = new LoadingDialog(this);
        editorRoot =  findViewById(R.id.editorRoot);
        titleInput =findViewById(R.id.title);
        noteInput = findViewById(R.id.note);
        RTApi rtApi = new RTApi(this, new RTProxyImpl(this), new RTMediaFactoryImpl(this,true));
        final RTManager rtManager = new RTManager(rtApi, savedInstanceState);
        // Set up the formatting toolbar
        ViewGroup toolbarContainer =  findViewById(R.id.rte_toolbar_container);
        RTToolbar rteToolbar = findViewById(R.id.rte_toolbar);
        // The formatting toolbar is attached only when the layout contains it, but the editor is
        // registered either way.
        if (rteToolbar != null) {
            rtManager.registerToolbar(toolbarContainer, rteToolbar);
        }
        // Register the RTEditText with the manager and enable rich text editing
        rtManager.registerEditor(noteInput, true);
        // Starts with an empty rich text body, which the branches below replace when the intent
        // carries a note or a passage.
        noteInput.setRichTextEditing(true,"");
        toolbar = findViewById(R.id.notesEditorToolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Bundle bundle= getIntent().getExtras();
        if(bundle!=null){
            if(bundle.containsKey("NoteIdKey")){
                noteId=bundle.getInt("NoteIdKey");
                noteTitle=bundle.getString("NoteTitleKey");
                noteBody=bundle.getString("NoteNoteKey");
                titleInput.setText(noteTitle);
                noteInput.setRichTextEditing(true,noteBody);
                // An opened note starts read-only: neither field takes touch focus until the Edit
                // action turns it back on.
                titleInput.setFocusableInTouchMode(false);
                noteInput.setFocusableInTouchMode(false);
                setTitle(resources.getString(R.string.page_edit_notes));
            }
            else {
                setTitle(resources.getString(R.string.page_add_notes));
            }
            // Checked after the note id, so a reader passage replaces a loaded body when both
            // extras are present.
            if(bundle.containsKey("add_from_reader_key")) {
                noteBody=bundle.getString("add_from_reader_key");
                noteInput.setRichTextEditing(true,"<b><font style=\"color:#ff0000;\"><u>" + noteBody+ "</u></font></b>");
            }
        }
        else {
            setTitle(resources.getString(R.string.page_add_notes));
        }
        restoreDraft();
        boolean isNight=false;
        // Dark styling applies when the stored preference is the string "true" or the global flag
        // is set, and isNight is passed on to the native ad loader.
        if(AppPreferences.getInstance().getString("darkModeKey").equals("true")||Constants.isDarkModeEnabled){
            isNight=true;
            Logs.d("IsNight",""+Constants.isNight());
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // The status bar colour call needs API 21 or newer, so older devices keep their
            // default colour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.darkModeStatusBar));
            }
            editorRoot.setBackgroundColor(getResources().getColor(R.color.darkModeEnglish));
            noteInput.setBackgroundColor(getResources().getColor(R.color.darkModeEnglish));
            noteInput.setTextColor(getResources().getColor(R.color.darkModeTwiTextColor));
            titleInput.setBackgroundColor(resources.getColor(R.color.darkModeTwi));
             titleInput.setTextColor(resources.getColor(R.color.darkModeBookWrittenByTextColor));
            toolbar.setBackgroundColor(getResources().getColor(R.color.toolbarLight));

        }
        Config.loadNativeAd(this,findViewById(R.id.template_ad),null,null,isNight,false,this,BibleReader.class);
        // Until interstitialAd is non-null, back, home and a finished save all close the screen
        // normally.
        InterstitialAd.load(this, AppUtils.getStringByName(this,"interstitial_add_unit_id"), AppUtils.adRequest(this), new NoteAdLoadListener(this));
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.note_editor_menu, menu);
        editItem=menu.findItem(R.id.action_edit);
        saveItem=menu.findItem(R.id.action_save);
        // Existing notes get Edit and new notes get Save, and the Edit handler swaps them later.
        if(noteId>-1){
            saveItem.setVisible(false);
        }
        else {
            editItem.setVisible(false);
        }
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_save) {
            // The body is read as HTML so its formatting is kept. Both values are trimmed, and an
            // empty title or body stops the save with a message.
            String title=titleInput.getText().toString().trim();
            String note=noteInput.getText(RTFormat.HTML).trim();
            if(title.equals("")){
                MessagePopup.show(this,getSupportFragmentManager(),resources.getString(R.string.enter_title),0);
            }
            else if(note.equals("")){
                MessagePopup.show(this,getSupportFragmentManager(),resources.getString(R.string.enter_a_note),0);
            }
            else {
                progressDialog.showWithMessage("Save note...");
                // The write runs 50 ms later on the main thread, after this handler has returned.
                // saveRequested is set at once, so a pause in between does not store a draft.
                new Handler().postDelayed(() -> saveNote(title, note), 50);
                saveRequested=true;
            }
            return false;
        }
        else if(id==R.id.action_edit){
            // Swaps the menu to Save, turns touch focus back on for both fields and puts the
            // cursor in the body.
            editItem.setVisible(false);
            saveItem.setVisible(true);
            titleInput.setFocusableInTouchMode(true);
            noteInput.setFocusableInTouchMode(true);
            noteInput.requestFocus();
            return false;
        }
        else if(id==android.R.id.home){
            // Up shows the interstitial when one is loaded. Otherwise the item falls through to
            // the default handling.
            if(interstitialAd!=null){
                interstitialAd.show(this);
                return false;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onClick(View v) {
        v.getId();
    }
    /**
     * Writes the given title and body to my_notes: a new row when noteId is negative, otherwise
     * the row whose _id equals noteId. A successful write shows a confirmation and, 400 ms later,
     * shows the interstitial or finishes. A failure shows an error and leaves the screen open.
     */
    public void saveNote(String newTitle,String newNote){
        ContentValues contentValues=new ContentValues();
        contentValues.put("title",newTitle);
        contentValues.put("note",newNote);
        boolean success;
        progressDialog.dismiss();
        if(noteId<0){
            // New rows get a creation time and a generated note code, plus the signed-in user's
            // uid only when a user with a non-empty uid is stored.
            contentValues.put("dateCreated", BibleDatabaseHelper.getCurrentDateTime());
            contentValues.put("note_code",BibleDatabaseHelper.generateNoteCode());
            if(prefs.getUser()!=null && !prefs.getUser().getUid().equals(""))
            contentValues.put("user_uid",prefs.getUser().getUid());
            // SQLiteDatabase.insert returns -1 on error, so any row id of 0 or more counts as
            // success.
            success=database.insert("my_notes",null,contentValues)>-1;
            if(success){
                MessagePopup.show(getApplicationContext(),getSupportFragmentManager(),resources.getString(R.string.note_added_succussfully),1);
                new Handler().postDelayed(() -> {
                    if(interstitialAd!=null){
                        interstitialAd.show(NoteEditor.this);
                    }
                    else {
                        finish();
                    }
                },400);
            }
            else {
                MessagePopup.show(getApplicationContext(),getSupportFragmentManager(),resources.getString(R.string.unable_to_save_note),0);
            }
        }
        else {
            // An update resets sync_status to 0 and leaves the stored creation date and note code
            // untouched, since neither is in the values.
            contentValues.put("sync_status",0);
            // The id is built into the where clause. Success needs at least one changed row, so an
            // id with no matching row is reported as a failure.
            success=database.update("my_notes",contentValues,"_id="+noteId,null)>0;
            if(success){
                MessagePopup.show(getApplicationContext(),getSupportFragmentManager(),resources.getString(R.string.note_updated_successfully),1);
                new Handler().postDelayed(() -> {
                    if(interstitialAd!=null){
                        interstitialAd.show(NoteEditor.this);
                    }
                    else {
                        finish();
                    }
                },400);
            }
            else {
                MessagePopup.show(getApplicationContext(),getSupportFragmentManager(),resources.getString(R.string.unable_to_update_note),0);
            }
        }
        // Removing the draft only after a successful write keeps the unsaved text restorable when
        // the insert or update fails, and a failed write lets onPause and onDestroy store it again.
        saveRequested=success;
        if(success){
            prefs.remove("note_session");
        }
    }

    @Override
    public void onLoad(NativeAd nativeAd) {
        this.nativeAd=nativeAd;
    }

    @Override
    public void onDestroy() {
        // The native ad delivered through onLoad is released before the final draft write. It is
        // still null if no ad arrived.
        if(nativeAd!=null){
            nativeAd.destroy();
        }
        saveDraft();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        saveDraft();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the draft, which after a plain pause is the text onPause just stored, then
        // applies the app language again.
        restoreDraft();
        Config.setLanguageForApp(this);
    }

    /**
     * Runs from onCreate after the intent extras are applied, and again on every resume, so a
     * stored draft of this note (of a new one, for a new note) replaces both the loaded note and
     * any passage sent from the reader.
     */
    public final void restoreDraft(){
        try {
            String noteSession = prefs.getString("note_session");
            // Gson parses the stored JSON back into a Note. Any failure in reading, parsing or
            // using it is caught and leaves the fields as they are.
            Note note = new Gson().fromJson(noteSession, new TypeToken<Note>() {
            }.getType());
            // A draft stored for a different note id is ignored.
            if (noteInput != null && note.getId() == noteId) {
                titleInput.setText(String.valueOf(note.getTitle()));
                noteInput.setRichTextEditing(true,String.valueOf(note.getNote()));
            }
        }catch (Exception exception){
            exception.printStackTrace();
        }
    }

    /**
     * Stores the current title, body and id as a JSON Note under "note_session" so unsaved edits
     * survive pause or destroy. It is skipped once a save has been requested, so a draft is not
     * rewritten just before or after it is deleted.
     */
    public final void saveDraft(){
            if(!saveRequested){
                // A draft is written only when the body HTML differs from the trimmed opening body
                // or the trimmed title differs from the opening title. For a new note opened
                // without a passage, both start empty, so any typed text qualifies.
                if(!noteBody.trim().equals(noteInput.getText(RTFormat.HTML))
                        ||!noteTitle.trim().equals(titleInput.getText().toString().trim())){
                    try {
                        String title = titleInput.getText().toString();
                        String note = noteInput.getText(RTFormat.HTML);
                        // Only noteId, title and body come from the screen, and these are the
                        // values restoreDraft reads back.
                        Note noteData = new Note(noteId,null,title,note,null,null,1,null,null);
                        String json = new Gson().toJson(noteData);
                        // Overwrites any earlier draft, because the single "note_session" key
                        // holds one draft for all notes.
                        prefs.putString("note_session",json);
                    }catch (Exception exception){
                        exception.printStackTrace();
                    }
                }
            }
    }
}
