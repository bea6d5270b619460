/*
 * Plain holder for a version's table name, title and language; the table name is the one verses
 * are read from, e.g. niv_english.
 */
package com.pelvatro.dataModels;

/**
 * A version of the Bible text: its table, its title and its language.
 */
public class BibleVersion {
    public String tablename, title, language;

    public BibleVersion(String tablename, String title, String language) {
        this.tablename = tablename;
        this.title = title;
        this.language = language;
    }

    public String getTablename() {
        return tablename;
    }
}
