/*
 * Holds one content language: its display name and code, plus two independent flags for whether it
 * is chosen and whether it is installed.
 */
package com.pelvatro.quiz.models;

/**
 * A language that the app's content comes in: its name, code, and whether it is the chosen one
 * and whether it is installed.
 */
public class PackageLanguage {
    public String name;
    public String code;
    public boolean selected;
    public boolean installed;

    public PackageLanguage(String name, String code, boolean selected, boolean installed) {
        this.name = name;
        this.code = code;
        this.selected = selected;
        this.installed = installed;
    }
}
