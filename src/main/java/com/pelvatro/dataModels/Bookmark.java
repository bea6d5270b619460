/*
 * Plain holder whose field names are the JSON keys, so renaming a field changes what is sent to
 * and read from the server. The constructor takes all thirteen values in field order. Getters read
 * them back, and only userUID can be changed afterwards.
 */
package com.pelvatro.dataModels;

/**
 * One bookmark of the my_bookmarks table. Gson maps it to and from the server's JSON under these
 * field names (documentsync@syncBookmark, documentsync@pullBookmarks).
 */
public class Bookmark {
    /**
     * id is the local row id; _uid is the id shared with the server, the value
     * Config.deleteFromServer sends to remove the server copy.
     */
    public int id;
    public String title;
    public String bookEnglish;
    public String bookTwi;
    public int chapterNumber;
    /**
     * A single string rather than a list, so a bookmark that covers several verses keeps them all
     * in one text field.
     */
    public String verseNumbers;
    public String dateCreated;
    public String bookmarkColor;
    public String bookmarkCode;
    public String _uid;
    public int syncStatus;
    public String userUID;
    /**
     * syncDate and dateCreated are kept as strings, exactly as given, and are never parsed here.
     */
    public String syncDate;

    public Bookmark(int id, String title, String bookEnglish, String bookTwi, int chapterNumber, String verseNumbers, String dateCreated,
                    String bookmarkColor, String bookmarkCode, String _uid, int syncStatus, String userUID, String syncDate) {
        this.id = id;
        this.title = title;
        this.bookEnglish = bookEnglish;
        this.bookTwi = bookTwi;
        this.chapterNumber = chapterNumber;
        this.verseNumbers = verseNumbers;
        this.dateCreated = dateCreated;
        this.bookmarkColor = bookmarkColor;
        this.bookmarkCode = bookmarkCode;
        this._uid = _uid;
        this.syncStatus = syncStatus;
        this.userUID = userUID;
        this.syncDate = syncDate;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBookEnglish() {
        return bookEnglish;
    }

    public String getBookTwi() {
        return bookTwi;
    }

    public int getChapterNumber() {
        return chapterNumber;
    }

    public String getVerseNumbers() {
        return verseNumbers;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public String getBookmarkColor() {
        return bookmarkColor;
    }

    public String getBookmarkCode() {
        return bookmarkCode;
    }

    public int getSyncStatus() {
        return syncStatus;
    }

    public String getUserUID() {
        return userUID;
    }

    public void setUserUID(String userUID) {
        this.userUID = userUID;
    }

    public String get_uid() {
        return _uid;
    }
}
