/*
 * Holds a church's uid and name, read from the server's church_uid and church_name keys or rebuilt
 * from a Parcel. The Parcel constructor reads in the order writeToParcel writes, uid then name, so
 * the two must change together.
 */
package com.pelvatro.quiz.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A church that a user belongs to, as the server's church list gives it.
 */
public class Church implements Parcelable {
    public String uid, name;

    /**
     * Throws JSONException when either key is missing, so the caller decides whether to skip that
     * entry.
     */
    public Church(JSONObject json) throws JSONException {
        uid = json.getString("church_uid");
        name = json.getString("church_name");
    }

    public Church(Parcel in) {
        uid = in.readString();
        name = in.readString();
    }

    public static final Creator<Church> CREATOR = new Creator<Church>() {
        @Override
        public Church createFromParcel(Parcel in) {
            return new Church(in);
        }

        @Override
        public Church[] newArray(int size) {
            return new Church[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(name);
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }
}
