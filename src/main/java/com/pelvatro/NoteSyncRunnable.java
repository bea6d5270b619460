/*
 * Sends one note's sync request off the main thread: run() posts the prepared JSON through
 * AppUtils.post and passes itself to a SyncCallbackHandler, whose callbacks later read the
 * adapter, note, icon and animation kept here.
 */
package com.pelvatro;

import android.view.animation.Animation;
import android.widget.ImageView;

import com.pelvatro.dataModels.Note;

import app.core.utils.AppUtils;

import org.json.JSONObject;

public class NoteSyncRunnable implements Runnable {
    public final JSONObject request;
    public final NotesLists.NoteListAdapter adapter;
    public final Note note;
    public final Animation animation;
    public final ImageView view;


    public NoteSyncRunnable(NotesLists.NoteListAdapter adapter, JSONObject request, Note note, ImageView view, Animation animation){
        this.adapter = adapter;
        this.request = request;
        this.note = note;
        this.view = view;
        this.animation =  animation;
    }

    @Override
    public void run() {
        AppUtils.post(request, new SyncCallbackHandler(this));
    }
}
