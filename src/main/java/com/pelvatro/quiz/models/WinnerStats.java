/*
 * Holds one title and value pair, both strings, set directly on the public fields.
 */
package com.pelvatro.quiz.models;

/**
 * One line of a player's game statistics, as the server sends it (for example "Level", "3").
 */
public class WinnerStats {
    public String title, value;

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
}
