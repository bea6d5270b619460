/*
 * Holder for one search hit, filled by its constructor and read through getters.
 */
package com.pelvatro.dataModels;

/**
 * A verse that holds the searched keyword: its book (title in the searched language), chapter,
 * verse number and text.
 */
public class DeepSearchModel {
    public String book;
    public int chapterNumber;
    /**
     * verseNumber is a String while chapterNumber is an int, so compare each in its own type.
     */
    public String verseNumber;
    public String verse;

    public DeepSearchModel(String book, int chapterNumber, String verseNumber, String verse) {
        this.book = book;
        this.chapterNumber = chapterNumber;
        this.verseNumber = verseNumber;
        this.verse = verse;
    }

    public String getBook() {
        return book;
    }

    public int getChapterNumber() {
        return chapterNumber;
    }

    public String getVerseNumber() {
        return verseNumber;
    }
}
