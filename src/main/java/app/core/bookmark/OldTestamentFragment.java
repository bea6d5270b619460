/*
 * Narrows the inherited books list to one testament. onCreateView lets AllBooksFragment build the
 * view, then refills books from testament(), which subclasses override. search rebuilds the same
 * list in place and then refreshes the inherited empty view and adapter.
 */
package app.core.bookmark;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvatro.dataModels.Book;
import com.pelvatro.dataModels.Constants;

import java.util.Arrays;
import java.util.List;

import app.bookmark.AllBooksFragment;
import app.core.search.BookAcronym;
import app.core.search.BookAcronyms;

/**
 * The Old Testament tab: the books list of AllBooksFragment over this testament's books, and its
 * search (title in English or Twi, then the acronyms of the testament's books).
 */
public class OldTestamentFragment extends AllBooksFragment {

    public Book[] testament() {
        return Constants.oldBooks;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Runs after super, so it replaces whatever the parent put into books.
        books.clear();
        books.addAll(Arrays.asList(testament()));
        return view;
    }

    public void search(List<String> searchTerms) {
        List<Book> testament = Arrays.asList(testament());
        // Only the first term drives the title match, and searchTerms must be non-empty or get(0)
        // throws. For example, "gen" matches any title containing it in either language, ignoring
        // case.
        String query = searchTerms.get(0).trim().toLowerCase();
        books.clear();
        for (Book book : testament) {
            if (book.getBookTitleEnglish().toLowerCase().contains(query) || book.getBookTitleTwi().toLowerCase().contains(query))
                books.add(book);
        }
        // Acronyms are tried only when no title matched. The break stops at the first matching
        // term of each acronym entry, so that entry adds its book once.
        if (books.isEmpty()) {
            for (BookAcronym acronym : BookAcronyms.all) {
                for (String term : searchTerms) {
                    if (testament.contains(acronym.book) && acronym.acronyms.contains(term.trim().toLowerCase())) {
                        books.add(acronym.book);
                        break;
                    }
                }
            }
        }
        // Both checks let search run before the view or adapter exists without throwing.
        if (emptyView != null) {
            emptyView.setVisibility(books.isEmpty() ? View.VISIBLE : View.GONE);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
