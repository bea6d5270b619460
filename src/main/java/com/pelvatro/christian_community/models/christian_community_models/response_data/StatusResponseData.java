/*
 * Carries one poster's uid, name, title and country together with their list of statuses, read
 * through plain getters.
 */
package com.pelvatro.christian_community.models.christian_community_models.response_data;

import com.pelvatro.christian_community.models.christian_community_models.pojos.StatusItem;

import java.util.List;

/**
 * One user's statuses as the server sends them, oldest first, so the last one is the latest.
 */
public class StatusResponseData {
    public String user_uid, user_name, user_title, country_name;
    /**
     * Keep this list in the server's order, since its last element is taken as the latest status.
     */
    public List<StatusItem> statuses;

    public String getUser_uid() {
        return user_uid;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_title() {
        return user_title;
    }

    public String getCountry_name() {
        return country_name;
    }

    public List<StatusItem> getStatuses() {
        return statuses;
    }
}
