/*
 * Immutable pairing of a Book with its short-form string; both fields are set once, in the
 * constructor.
 */
package app.core.search;

import com.pelvatro.dataModels.Book;

/**
 * A book and its usual short forms (lower case, separated by spaces), for searches by acronym.
 */
public class BookAcronym {
    public final String acronyms;
    public final Book book;

    public BookAcronym(String acronyms, Book book) {
        this.acronyms = acronyms;
        this.book = book;
    }
}
