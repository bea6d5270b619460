/*
 * Starts VoiceNotesLists twice, first over an empty my_voice_notes table and then after a row has
 * been inserted through BibleDatabaseHelper, and checks the bound row and what a tap hands to the
 * MediaPlayer. The audio file is written under the app's files directory before the row exists, so
 * the second screen finds both the row and the file it names.
 */
package com.pelvatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvatro.superenglishandtwibible.R;

import app.core.database.BibleDatabaseHelper;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The voice notes screen: the rows of my_voice_notes, and a tap that plays the note's audio.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceNotesTest {

    @Test
    public void theRowsShowTitleDurationAndDateAndATapPlaysTheRecording() throws Exception {
        VoiceNotesLists empty = Robolectric.setupActivity(VoiceNotesLists.class);
        assertEquals(View.VISIBLE, empty.emptyMessage.getVisibility());

        // The row stores only the file name, yet the tap is expected to play
        // filesDir/recordings/prayer.3gp, so the screen joins that folder and the stored name.
        File audio = new File(RuntimeEnvironment.getApplication().getFilesDir(), "recordings/prayer.3gp");
        audio.getParentFile().mkdirs();
        Files.write(audio.toPath(), new byte[]{1, 2, 3});
        // Registers a 12000 ms duration with no preparation delay for this exact path, so the
        // shadow player accepts it as a data source and can start playing.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.getPath()), new ShadowMediaPlayer.MediaInfo(12000, 0));
        ContentValues values = new ContentValues();
        values.put("title", "Morning prayer");
        values.put("filename", "prayer.3gp");
        values.put("duration", "00:12");
        values.put("dateCreated", "2026-12-01 07:00:00");
        // Inserted before the second setupActivity so that the list's query sees it; the first
        // activity was built while the table was still empty.
        new BibleDatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().insert("my_voice_notes", null, values);

        VoiceNotesLists list = Robolectric.setupActivity(VoiceNotesLists.class);
        assertEquals(View.GONE, list.emptyMessage.getVisibility());
        RecyclerView recycler = list.voiceNotesRecycler;
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1080, 1920);
        View row = recycler.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Morning prayer", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("00:12", ((TextView) row.findViewById(R.id.duration)).getText().toString());
        assertEquals("2026-12-01 07:00:00", ((TextView) row.findViewById(R.id.dateCreated)).getText().toString());

        row.performClick();
        assertTrue(list.mediaPlayer.isPlaying());
        assertEquals(DataSource.toDataSource(audio.getPath()), shadowOf(list.mediaPlayer).getDataSource());
    }
}
