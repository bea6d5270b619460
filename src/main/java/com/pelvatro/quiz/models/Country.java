/*
 * Holds a country's uid, name, flag and calling code, taken from the server's upper-case COUNTRY_
 * keys or rebuilt from a Parcel so it can be passed between screens. The four strings are written
 * and read in one fixed order, uid, name, flag, callingCode, and a new field has to go at the same
 * position in both methods.
 */
package com.pelvatro.quiz.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A country that a user registers from: its uid, name, flag picture address and calling code, as
 * the server's country list gives them.
 */
public class Country implements Parcelable {
    public String uid, name, flag, callingCode;

    /**
     * Each getString throws JSONException on a missing key, so an entry that lacks any of the four
     * fields produces no Country.
     */
    public Country(JSONObject json) throws JSONException {
        uid = json.getString("COUNTRY_UID");
        name = json.getString("COUNTRY_NAME");
        flag = json.getString("COUNTRY_FLAG");
        callingCode = json.getString("COUNTRY_CALLING_CODE");
    }

    public Country(Parcel in) {
        uid = in.readString();
        name = in.readString();
        flag = in.readString();
        callingCode = in.readString();
    }

    public static final Creator<Country> CREATOR = new Creator<Country>() {
        @Override
        public Country createFromParcel(Parcel in) {
            return new Country(in);
        }

        @Override
        public Country[] newArray(int size) {
            return new Country[size];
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
        dest.writeString(flag);
        dest.writeString(callingCode);
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getFlag() {
        return flag;
    }

    public String getCallingCode() {
        return callingCode;
    }
}
