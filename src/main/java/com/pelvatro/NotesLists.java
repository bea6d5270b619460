/*
 * Shows the user's locally stored notes in a RecyclerView and keeps them in step with a server.
 * onResume reloads the list from BibleDatabaseHelper through loadNotes, which opens and then
 * closes the shared database field, so the delete dialog and the sync response reopen it when they
 * need it. When a user is logged in, each bind of a note whose sync status is not positive starts
 * a background NoteSyncRunnable. SyncCallbackHandler later updates that row's icon, the in-memory
 * Note and the activity's sync banner on the main thread. Tapping a row opens NoteEditor with the
 * note, a long press asks to delete it, and the toolbar's add item opens the editor with no note.
 */
package com.pelvatro;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatro.dataModels.Config;
import com.pelvatro.dataModels.Constants;
import com.pelvatro.dataModels.Logs;
import com.pelvatro.dataModels.Note;
import com.pelvatro.quiz.CountryPicker;
import com.pelvatro.quiz.RegistrationActivity;
import com.pelvatro.superenglishandtwibible.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.core.data.AppPreferences;
import app.core.database.BibleDatabaseHelper;
import app.dialog.AnimatedDialogFragment;
import app.dialog.MessagePopup;
import app.logging.UiHelper;
import app.core.utils.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class NotesLists extends AppCompatActivity  {

    /**
     * App-wide preference singleton, set in onCreate; it supplies the dark-mode flag and the
     * logged-in user, which is null when nobody is signed in.
     */
    public AppPreferences prefs;
    public NoteListAdapter adapter;
    /**
     * Replaced by each loadNotes call with the list read from the database; the adapter made in
     * the same call holds this same list.
     */
    public List<Note> notes = new ArrayList<>();
    public LinearLayout rootLayout;
    /**
     * Shared by loadNotes, the delete dialog and SyncResponseRunnable; loadNotes closes it when
     * done, so any later user must reopen it first.
     */
    public SQLiteDatabase database;
    public BibleDatabaseHelper dbHelper;
    public Context context;
    public RecyclerView notesRecycler;
    public TextView emptyMessage;
    /**
     * The sync runnables read this through the adapter to tint the sync icon.
     */
    public Resources resourcesRef;
    public Toolbar toolbar;

    /**
     * Held here so the dialog's own buttons can dismiss it; it is set back to null once dismissed.
     */
    public AnimatedDialogFragment confirmDialog;
    /**
     * Holds the same Resources as resourcesRef; the bind code takes its dark-mode drawables and
     * colors from it.
     */
    public Resources themeResources;


    /**
     * Binds Note rows and starts syncs for unsynced notes; the sync runnables reach the activity
     * through its notesLists field.
     */
    public class NoteListAdapter extends RecyclerView.Adapter<NoteListAdapter.NoteViewHolder>{

        /**
         * The enclosing activity, exposed so the sync result runnables can read its resources,
         * database and views.
         */
        public final NotesLists notesLists = NotesLists.this;

        public List<Note> notes;

        public NoteListAdapter(List<Note> notes){
            this.notes = notes;
        }

        public class NoteViewHolder extends RecyclerView.ViewHolder{
            public TextView titleView;
            public TextView dateView;
            public RelativeLayout rowLayout;
            public ImageView syncIcon;
            public ImageView noteIcon;

            public NoteViewHolder(View v){
                super(v);
                titleView = v.findViewById(R.id.title);
                dateView = v.findViewById(R.id.dateCreated);
                rowLayout = v.findViewById(R.id.root);
                syncIcon = v.findViewById(R.id.sync_image);
                noteIcon = v.findViewById(R.id.note_icon);
            }
        }

        /**
         * Builds a request with the documentsync@syncNotes action and the note serialized by Gson
         * as "data", starts the icon's rotation on the calling thread, then runs the network call
         * on a new thread. The view and animation travel in the runnable so the result handlers
         * can stop the rotation and tint the icon.
         */
        public final void syncNote(final Note note, final ImageView view) throws JSONException {

            JSONObject request = new JSONObject();
            request.put("action", "documentsync@syncNotes");
            request.put("data", new JSONObject(new Gson().toJson(note)));

            final Animation rotation = AnimationUtils.loadAnimation(context, R.anim.sync_rotate);
            view.startAnimation(rotation);

            new Thread(new NoteSyncRunnable(this, request, note, view, rotation)).start();


        }

        @Override
        public int getItemCount() {
            return notes.size();
        }

        @Override
        public void onBindViewHolder(@NonNull NoteViewHolder holder, int position) {


            final Note note = notes.get(holder.getAdapterPosition());
            holder.titleView.setText(note.getTitle());
            String date;
            try {
                // Keeps only the part before the first space, so "a b" shows as "a". A value made
                // only of spaces splits to an empty array, index 0 throws, and the row shows
                // "-----".
                date = note.getDateCreated().split(" ")[0];
            } catch (ArrayIndexOutOfBoundsException e){
                e.printStackTrace();
                date = "-----";
            }
            holder.dateView.setText(date);

            // The extras carry this note's id, title and text to NoteEditor; the toolbar's add
            // item opens the editor without them.
            holder.rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(), NoteEditor.class);
                    intent.putExtra("NoteIdKey", note.getId());
                    intent.putExtra("NoteTitleKey", note.getTitle());
                    intent.putExtra("NoteNoteKey", note.getNote());
                    NotesLists.this.startActivity(intent);
                }
            });

            holder.rowLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    showDeleteConfirmation(NotesLists.this, note);
                    // Returning true consumes the long press, so no click opens the note too.
                    return true;
                }
            });

            // Dark styling applies when the saved preference is the string "true" or the global
            // flag is set; rows are only ever switched to dark here.
            if(prefs.getString("darkModeKey").equals("true") || Constants.isDarkModeEnabled){
                holder.rowLayout.setBackground(themeResources.getDrawable(R.drawable.book_list_ripple_dark_mode));
                holder.titleView.setTextColor(themeResources.getColor(R.color.darkModeTwiTextColor));
                holder.dateView.setBackground(themeResources.getDrawable(R.drawable.book_written_by_dark_mode_background));
                holder.dateView.setTextColor(themeResources.getColor(R.color.darkModeBookWrittenByTextColor));
            }

            // Sync UI appears only for a logged-in user: the note icon gets a 17dp left margin,
            // the title a 55dp left padding, and the sync icon is shown.
            if(prefs.getUser() != null){
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.noteIcon.getLayoutParams();
                layoutParams.leftMargin = UiHelper.dpToPx(context, 17);
                holder.noteIcon.setLayoutParams(layoutParams);

                // The row layout's 40dp start padding plus 15dp, so a rebind does not add it again.
                holder.titleView.setPadding(UiHelper.dpToPx(context, 40 + 15),
                        holder.titleView.getPaddingTop(), holder.titleView.getPaddingRight(), holder.titleView.getPaddingBottom());
                holder.noteIcon.setLayoutParams(layoutParams);

                holder.syncIcon.setVisibility(View.VISIBLE);

                // A positive sync status tints the icon Genesis; zero or negative tints it grey
                // and sends the note now, on each bind until the response stores a positive status
                // on this same Note.
                if(note.getSyncStatus() > 0){
                    holder.syncIcon.setColorFilter(resourcesRef.getColor(R.color.Genesis));
                } else {

                    holder.syncIcon.setColorFilter(resourcesRef.getColor(R.color.grey));
                    // Notes that are not synced yet are sent to the server
                    try{
                        // If either the user UID or the note's own _uid is null or empty, the
                        // current user's UID is put on the note before it is serialized.
                        if(note.getUserUID() == null || note.getUserUID().equals("") || note.get_uid() == null || note.get_uid().equals("")){
                            note.setUserUID(prefs.getUser().getUid());
                        }
                        syncNote(note, holder.syncIcon);
                    } catch (JSONException e){
                        e.printStackTrace();
                    }

                }
            }
            else{
                // With no user this shows the activity-wide sync_content banner, not anything
                // inside the row.
                findViewById(R.id.sync_content).setVisibility(View.VISIBLE);
            }

        }

        @NonNull
        @Override
        public NoteViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            // Inflating against the parent with attachToRoot false gives the row proper layout
            // params without adding it; RecyclerView attaches it itself.
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.note_list_single_row, viewGroup, false);
            return new NoteViewHolder(view);
        }

    }

    /**
     * Sets up the toolbar, banner ad, sync button and recycler; the notes themselves are loaded in
     * onResume, so they reload each time the activity comes back to the front.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.notes_lists);
        context = this;
        resourcesRef = getResources();

        toolbar = findViewById(R.id.notesToolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        themeResources = getResources();

        rootLayout = findViewById(R.id.root);
        prefs = AppPreferences.getInstance();


        FrameLayout noteListBanner = findViewById(R.id.notelistAdView);

        AppUtils.loadBannerAd(this, noteListBanner);

        emptyMessage = findViewById(R.id.no_math);
        // The sync button opens the register-or-update dialog; a sync error with code 0 later
        // rebinds it to the same dialog.
        findViewById(R.id.sync_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSyncDialog(NotesLists.this);
            }
        });
        dbHelper = new BibleDatabaseHelper(this);

        notesRecycler = findViewById(R.id.noteListsRecyclerView);
        notesRecycler.hasFixedSize();
        notesRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayout.VERTICAL, false));


        // Dark mode recolors the status bar, root background and toolbar; the two LOLLIPOP checks
        // guard window calls that need API 21.
        if(prefs.getString("darkModeKey").equals("true") || Constants.isDarkModeEnabled){
            Logs.d("IsNight", Constants.isNight() + "");
            Window window = getWindow();

            window.clearFlags(	WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.darkModeStatusBar));
            }
            rootLayout.setBackgroundColor(getResources().getColor(R.color.darkModeEnglish));

            toolbar.setBackgroundColor(getResources().getColor(R.color.toolbarLight));

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.note_list_menu, menu);
        return true;
    }

    /**
     * Home finishes the activity and the add item opens NoteEditor with no extras; both still fall
     * through to the superclass call.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                break;
            case R.id.action_add:
                Intent intent = new Intent(this, NoteEditor.class);
                this.startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     *
     * @param force Whether the recycler should be forced to refresh
     */
    public final void loadNotes(boolean force){

        notesRecycler.setAdapter(null);
        database = dbHelper.getWritableDatabase();
        notes = dbHelper.getAllNotes(database);
        adapter = new NoteListAdapter(notes);
        // With force the fresh adapter is attached; attaching it rebinds the visible rows, which
        // also starts syncs for any unsynced notes among them. onResume and the delete dialog both
        // pass true.
        if(force){
            notesRecycler.setAdapter(adapter);
        }else {
            adapter.notes = notes;
            adapter.notifyDataSetChanged();
        }
        // An empty list shows the no-notes message; one or more notes hide it.
        if(notes.size() > 0){
            emptyMessage.setVisibility(View.GONE);
        }
        else{
            emptyMessage.setVisibility(View.VISIBLE);
        }
        // Closed after every load, which is why the delete handler and SyncResponseRunnable open
        // it again before use.
        database.close();
    }

    @Override
    public void onResume() {
        super.onResume();
        Config.setLanguageForApp(this);
        // Reloading on every resume picks up database changes made while another activity was in
        // front.
        loadNotes(true);
    }

    /**
     * Builds a non-cancelable confirmation dialog, stored on the activity, whose No button only
     * closes it and whose Yes button deletes the note locally, and from the server too when that
     * option is checked. The server option is shown only to a logged-in user.
     */
    public static void showDeleteConfirmation(NotesLists activity, final Note note){

        activity.confirmDialog = AnimatedDialogFragment.newInstance(R.layout.confirmation_dialog, (View rootView, Bundle savedInstanceState) -> {


                Button noButton = rootView.findViewById(R.id.no);
                Button yesButton = rootView.findViewById(R.id.yes);

                noButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(activity.confirmDialog != null){
                            activity.confirmDialog.dismiss();
                            activity.confirmDialog = null;
                        }
                    }
                });



                if(activity.prefs.getUser() != null){
                    rootView.findViewById(R.id.checkbox_content).setVisibility(View.VISIBLE);
                }


                yesButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The server delete is requested before the local one and does not block
                        // it; the local row is removed either way.
                        boolean deleteFromServer = ((RadioButton)rootView.findViewById(R.id.delete_from_server)).isChecked();
                        if(deleteFromServer){
                            Config.deleteFromServer(note.get_uid(), note.getUserUID(), "note");
                        }
                        activity.database = activity.dbHelper.getReadableDatabase();
                        int rows = activity.dbHelper.deleteNote(activity.database, note);
                        // A negative row count shows an error popup; an IllegalStateException
                        // thrown while showing it is ignored.
                        if(rows < 0){
                            try{
                                MessagePopup.show(activity, activity.getSupportFragmentManager(), "Unable to delete note", 0);
                            } catch (IllegalStateException e){
                                // the popup can't be shown in this state; ignored
                            }
                        }
                        activity.confirmDialog.dismiss();
                        activity.confirmDialog = null;
                        // Reloads with force so the deleted note disappears and the empty message
                        // updates.
                        activity.loadNotes(true);
                    }
                });
        }, R.style.DeleteDialogAnimation);
        // Not cancelable, so only the two buttons close it and reset confirmDialog.
        activity.confirmDialog.setCancelable(false);
        activity.confirmDialog.show(activity.getSupportFragmentManager(), "dialog");
    }

    /**
     * Static so SyncResponseRunnable can open it for the activity. Without a user it offers
     * registration and the positive button opens CountryPicker; with a user it offers an update
     * and opens RegistrationActivity.
     */
    public static void showSyncDialog(Context context){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        AppPreferences preferences = AppPreferences.getInstance();
        Resources resources = context.getResources();
        String positiveString = resources.getString(R.string.alert_sync_doc_pos_button_update);
        String message;
        if(preferences.getUser() == null) {
            message = resources.getString(R.string.alert_sync_doc_message_reg);
            positiveString = resources.getString(R.string.alert_sync_doc_pos_button_reg);
        } else{
            message = resources.getString(R.string.alert_sync_doc_message_update);
        }

        builder.setMessage(message)
                .setPositiveButton(positiveString, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                        Intent intent;
                        // The user is checked again at click time rather than reused from when the
                        // dialog was built.
                        if(preferences.getUser() == null){
                            intent = new Intent(context, CountryPicker.class);
                        } else{
                            intent = new Intent(context, RegistrationActivity.class);
                        }
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton(resources.getString(R.string.not_now), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setTitle(resources.getString(R.string.create_a_drive));
        dialog.show();
    }

}
