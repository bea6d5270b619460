package app.ui;

import android.content.Intent;
import android.view.View;

import com.pelvatro.BibleReader;
import com.pelvatro.DeepSearchResults;
import com.pelvatro.dataModels.Constants;
import com.pelvatro.dataModels.DeepSearchModel;

public class DeepSearchClickListener implements View.OnClickListener {
    public final DeepSearchResults.ResultsAdapter owner;
    public final DeepSearchModel model;

    public DeepSearchClickListener(DeepSearchResults.ResultsAdapter adapter, DeepSearchModel deepSearchModel) {
        this.owner = adapter;
        this.model = deepSearchModel;
    }

    @Override
    public void onClick(View v) {
        // Opens the reader at the result's book, chapter and verses, flagged as a deep-search
        // jump.
        Intent mIntent = new Intent(owner.results.context, BibleReader.class);
        mIntent.putExtra("title", model.getBook());
        // Both titles default to the first book and stay that way if no book matches.
        String englishTitle = Constants.allBooks[0].getBookTitleEnglish();
        String twiTitle = Constants.allBooks[0].getBookTitleTwi();
        int i = 0;
        while (true) {
            if (i >= Constants.allBooks.length) {
                break;
            }

            // With "niv_english" the result's book is taken as the English title and the Twi one
            // is looked up. Any other version does the reverse. If several books match, the last
            // one wins.
            if (owner.results.selectedVersion.equals("niv_english")) {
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
        mIntent.putExtra(Constants.bookTitleEnglishKey, englishTitle);
        mIntent.putExtra(Constants.bookTitleTwiKey, twiTitle);
        mIntent.putExtra(Constants.bookChapterKey, model.getChapterNumber());
        mIntent.putExtra("verses", model.getVerseNumber());
        mIntent.putExtra("isDeepSearch", true);
        owner.results.startActivity(mIntent);
    }
}
