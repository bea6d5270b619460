/*
 * Reuses everything in OldTestamentFragment and overrides only testament(), which both the initial
 * list and search read.
 */
package app.core.bookmark;

import com.pelvatro.dataModels.Book;
import com.pelvatro.dataModels.Constants;

/**
 * The New Testament tab: the Old Testament tab's list and search over the New Testament's books.
 */
public class NewTestamentFragment extends OldTestamentFragment {

    @Override
    public Book[] testament() {
        return Constants.newBooks;
    }
}
