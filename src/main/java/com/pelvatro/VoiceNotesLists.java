/*
 * Lists the voice-note rows stored in my_voice_notes and plays one when its row is tapped.
 * onCreate reads every row once into voiceNotes, newest first, and closes the database, so the
 * list does not change while the screen is open. One MediaPlayer field is shared: play releases
 * the previous player before making a new one, and onDestroy releases whichever is left, so at
 * most one note plays at a time.
 */
package com.pelvatro;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatro.dataModels.VoiceNote;
import com.pelvatro.superenglishandtwibible.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.core.database.BibleDatabaseHelper;
import app.core.utils.AppUtils;

/**
 * The voice notes of my_voice_notes (those that the restore brought back): title, duration and
 * date, newest first. A tap plays the note's audio file from files/recordings.
 */
public class VoiceNotesLists extends AppCompatActivity {
    /**
     * Filled once in onCreate; the adapter reads it by position.
     */
    public List<VoiceNote> voiceNotes = new ArrayList<>();
    public RecyclerView voiceNotesRecycler;
    public TextView emptyMessage;
    /**
     * Null until the first play, and set back to null in onDestroy.
     */
    public MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.voice_notes_lists);
        Toolbar toolbar = findViewById(R.id.voiceNotesToolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        SQLiteDatabase database = new BibleDatabaseHelper(this).getReadableDatabase();
        // The column order must match the order of the VoiceNote constructor's parameters used
        // below.
        try (Cursor cursor = database.rawQuery("SELECT _id, title, filename, duration, dateCreated, _uid, user_uid"
                + " FROM my_voice_notes ORDER BY _id DESC", null)) {
            while (cursor.moveToNext()) {
                voiceNotes.add(new VoiceNote(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                        cursor.getString(4), cursor.getString(5), cursor.getString(6)));
            }
        }
        // Closed after reading; from here on, the notes live only in memory.
        database.close();

        emptyMessage = findViewById(R.id.no_voice_notes);
        emptyMessage.setVisibility(voiceNotes.isEmpty() ? View.VISIBLE : View.GONE);
        voiceNotesRecycler = findViewById(R.id.voiceNotesRecyclerView);
        voiceNotesRecycler.setLayoutManager(new LinearLayoutManager(this));
        voiceNotesRecycler.setAdapter(new VoiceNoteAdapter());
    }

    /**
     * Plays the note's file, stopping the one that was playing.
     */
    public final void play(VoiceNote voiceNote) {
        if (mediaPlayer != null) {
            // Releasing stops any note still playing and frees it before a new player replaces it.
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        try {
            // The path is the app's files directory, then "recordings", then the note's file name.
            mediaPlayer.setDataSource(new File(getFilesDir() + File.separator + "recordings", voiceNote.fileName).getPath());
            // prepare runs synchronously, so the tap waits until the file is ready. A missing or
            // unreadable file throws IOException, and the user sees a message instead.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
            AppUtils.showMessage(this, getString(R.string.voice_note_unplayable));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Releasing here stops a playing note from outliving the screen.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    public class VoiceNoteAdapter extends RecyclerView.Adapter<VoiceNoteAdapter.VoiceNoteViewHolder> {

        public class VoiceNoteViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView, durationView, dateView;

            public VoiceNoteViewHolder(View v) {
                super(v);
                titleView = v.findViewById(R.id.title);
                durationView = v.findViewById(R.id.duration);
                dateView = v.findViewById(R.id.dateCreated);
            }
        }

        @Override
        public VoiceNoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VoiceNoteViewHolder(LayoutInflater.from(VoiceNotesLists.this).inflate(R.layout.voice_note_single_row, parent, false));
        }

        @Override
        public void onBindViewHolder(VoiceNoteViewHolder holder, int position) {
            VoiceNote voiceNote = voiceNotes.get(position);
            holder.titleView.setText(voiceNote.title);
            holder.durationView.setText(voiceNote.duration);
            holder.dateView.setText(voiceNote.dateCreated);
            // The note is captured when the row is bound, so a recycled row plays the note it now
            // shows.
            holder.itemView.setOnClickListener(v -> play(voiceNote));
        }

        @Override
        public int getItemCount() {
            return voiceNotes.size();
        }
    }
}
