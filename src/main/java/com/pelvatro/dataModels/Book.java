/*
 * Plain holder of one book's metadata, set once in the constructor and read through getters;
 * writtenBy has no getter and is read from the field.
 */
package com.pelvatro.dataModels;

/**
 * One book of the Bible: its code (1 to 66), English and Twi titles, number of chapters and
 * writer.
 */
public class Book {
    public int bookCode;
    public String bookTitleEnglish;
    public String bookTitleTwi;
    /**
     * The number of chapters in this book, the upper bound for its chapter numbers.
     */
    public int numberOfChapters;
    public String writtenBy;

    public Book(int bookCode, String bookTitleEnglish, String bookTitleTwi, int numberOfChapters, String writtenBy) {
        this.bookCode = bookCode;
        this.bookTitleEnglish = bookTitleEnglish;
        this.bookTitleTwi = bookTitleTwi;
        this.numberOfChapters = numberOfChapters;
        this.writtenBy = writtenBy;
    }

    public int getBookCode() {
        return bookCode;
    }

    public String getBookTitleEnglish() {
        return bookTitleEnglish;
    }

    public String getBookTitleTwi() {
        return bookTitleTwi;
    }

    public int getNumberOfChapters() {
        return numberOfChapters;
    }
}
