/*
 * Pairs a found flag with the fetched verses, so a caller can tell a complete result from a
 * partial one.
 */
package com.pelvatro.dataModels;

import java.util.List;

/**
 * The verses asked for in a chapter, and whether all of them are there.
 */
public class BookMarkFetchModel {
    public boolean isFound;
    public List<BibleTextModel> bibleTextModels;

    public BookMarkFetchModel(boolean isFound, List<BibleTextModel> bibleTextModels) {
        this.isFound = isFound;
        this.bibleTextModels = bibleTextModels;
    }

    public boolean isFound() {
        return isFound;
    }
}
