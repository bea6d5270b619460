/*
 * Reacts to a book choice by copying that book's chapter count into the activity's chapter adapter
 * and notifying it.
 */
package app.core.conference;

import android.view.View;
import android.widget.AdapterView;

import com.pelvatro.video_conferencing.VideoConferenceActivity;

/**
 * The chapters spinner of the conference's search dialog follows the chosen book.
 */
public class BookSelectedListener implements AdapterView.OnItemSelectedListener {
    public final VideoConferenceActivity activity;

    public BookSelectedListener(VideoConferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes whatever array the book adapter holds at that moment, so the
        // spinner and that array must stay in step after books is swapped. For example, choosing a
        // book of 50 chapters makes the chapter spinner list 1 to 50.
        activity.chapterAdapter.chapterCount = activity.bookAdapter.books[position].numberOfChapters;
        activity.chapterAdapter.notifyDataSetChanged();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
