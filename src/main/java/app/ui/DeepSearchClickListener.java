/*
 * Opens BibleReader at the chapter and verse of a clicked deep search result. The reader needs
 * both the English and the Twi title, so the listener looks up the missing one in
 * Constants.allBooks. The lookup matches the title against the language of the selected version.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.pelvatro.BibleReader;
import com.pelvatro.DeepSearchResults;
import com.pelvatro.dataModels.Constants;
import com.pelvatro.dataModels.DeepSearchModel;

public class DeepSearchClickListener implements View.OnClickListener {
    public final DeepSearchResults.ResultsAdapter adapter;
    public final DeepSearchModel model;

    public DeepSearchClickListener(DeepSearchResults.ResultsAdapter adapter, DeepSearchModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity.context, BibleReader.class);
        intent.putExtra("title", model.getBook());
        String englishTitle = Constants.allBooks[0].getBookTitleEnglish();
        String twiTitle = Constants.allBooks[0].getBookTitleTwi();
        int i = 0;
        while (true) {
            if (i >= Constants.allBooks.length) {
                break;
            }

            // For "niv_english", the model's book is an English title and the Twi title is looked
            // up. For any other version, the model's book is a Twi title and the English title is
            // looked up.
            if (adapter.activity.selectedVersion.equals("niv_english")) {
                englishTitle = model.getBook();

                if (englishTitle.equals(Constants.allBooks[i].getBookTitleEnglish())) {
                    twiTitle = Constants.allBooks[i].getBookTitleTwi();
                }

            } else {
                twiTitle = model.getBook();

                if (twiTitle.equals(Constants.allBooks[i].getBookTitleTwi())) {
                    englishTitle = Constants.allBooks[i].getBookTitleEnglish();
                }
            }
            i++;
        }
        intent.putExtra(Constants.bookTitleEnglishKey, englishTitle);
        intent.putExtra(Constants.bookTitleTwiKey, twiTitle);
        intent.putExtra(Constants.bookChapterKey, model.getChapterNumber());
        intent.putExtra("verses", model.getVerseNumber());
        intent.putExtra("isDeepSearch", true);
        adapter.activity.startActivity(intent);
    }
}
