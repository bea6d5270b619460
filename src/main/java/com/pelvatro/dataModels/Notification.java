/*
 * Mutable holder of a title and a description, filled through setters.
 */
package com.pelvatro.dataModels;

/**
 * A row of app_notifications: its title and description.
 */
public class Notification {
    /**
     * Both fields stay null until set.
     */
    public String title;
    public String description;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
