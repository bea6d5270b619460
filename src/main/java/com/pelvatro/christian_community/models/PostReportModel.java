/*
 * Mutable holder for a report: numeric item and post types, a tag and message, a user uid and an
 * item uid. Values are filled through setters after the no-argument constructor and are read from
 * the public fields.
 */
package com.pelvatro.christian_community.models;

public class PostReportModel {
    public int item_type;
    public int post_type;
    public String report_tag, report_msg, user_uid, item_uid;

    public PostReportModel() {
    }

    public void setItem_type(int type) {
        item_type = type;
    }

    public void setPost_type(int type) {
        post_type = type;
    }

    public void setReport_tag(String tag) {
        report_tag = tag;
    }

    public void setReport_msg(String msg) {
        report_msg = msg;
    }

    public void setUser_uid(String uid) {
        user_uid = uid;
    }

    public void setItem_uid(String uid) {
        item_uid = uid;
    }
}
