package app.ui;

import android.view.View;
import android.widget.AdapterView;

import com.pelvatro.MainActivity;

public class ChapterSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final MainActivity activity;

    public ChapterSpinnerListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // position indexes bookListAdapter.books, so the spinner order must match that array. The
        // chapter list is then refreshed.
        activity.chapterAdapter.chapterCount = activity.bookListAdapter.books[position].getNumberOfChapters();
        activity.chapterAdapter.notifyDataSetChanged();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
