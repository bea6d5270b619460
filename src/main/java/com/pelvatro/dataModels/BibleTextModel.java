/*
 * Value object for one verse row, filled through its constructor; only bookmarkCode has a getter,
 * and the other fields are read directly.
 */
package com.pelvatro.dataModels;

/**
 * One verse of a Bible-text table (niv_english, kjv_english, niv_twi ...), with the bookmark colour
 * and code marked on it.
 */
public class BibleTextModel {
    public String book;
    public int chapterNumber;
    public int verseNumber;
    public String verse;
    /**
     * A colour name that MyApplication.getColorFromName can resolve, which gives 0 when no
     * resource matches.
     */
    public String bookmarkColor;
    public String bookmarkCode;

    public BibleTextModel(String book, int chapterNumber, int verseNumber, String verse, String bookmarkColor, String bookmarkCode) {
        this.book = book;
        this.chapterNumber = chapterNumber;
        this.verseNumber = verseNumber;
        this.verse = verse;
        this.bookmarkColor = bookmarkColor;
        this.bookmarkCode = bookmarkCode;
    }

    public String getBookmarkCode() {
        return bookmarkCode;
    }
}
