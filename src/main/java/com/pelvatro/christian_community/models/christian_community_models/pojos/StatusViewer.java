/*
 * Read-only holder for one viewer of a status. Each of its seven string fields has a getter, and
 * none has a setter.
 */
package com.pelvatro.christian_community.models.christian_community_models.pojos;

public class StatusViewer {
    public String name, picture, title, church, country, flag, date;

    public String getChurch() {
        return church;
    }

    public String getCountry() {
        return country;
    }

    public String getDate() {
        return date;
    }

    public String getFlag() {
        return flag;
    }

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    public String getTitle() {
        return title;
    }
}
