/*
 * Holds a user's profile as public string fields plus a storage package. The Parcel constructor
 * and writeToParcel must handle the same fields in the same order, because a Parcel carries no
 * field names. CREATOR lets Android rebuild a User from an Intent extra, and the getters and
 * setters each read or assign one field.
 */
package com.pelvatro.christian_community.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelvatro.sync.models.PackageType;

/**
 * The app's user: the registered user of this device (stored by AppPreferences and read back by
 * UserSession) and the other players and posters that the server sends. Parcelable, so a user can
 * ride in an Intent.
 */
public class User implements Parcelable {
    /**
     * Any of these may be null; writeString and readString carry a null string through the parcel.
     */
    public String uid, name, email, mobile, title, country, assembly, gender, churchCode, picture,
            playerid, countryName, countryUid, countryFlag, countryCallingCode;
    // The storage package that the user holds (SyncChoosePackage lists the ones above it).
    public PackageType packageType;

    /**
     * Leaves every field null until the setters or other code fill them.
     */
    public User() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public User(Parcel in) {
        // If this list and writeToParcel differ, every field after the first difference lands in
        // the wrong variable; for example, skipping the email read would put the mobile number
        // into email.
        uid = in.readString();
        name = in.readString();
        email = in.readString();
        mobile = in.readString();
        title = in.readString();
        country = in.readString();
        assembly = in.readString();
        gender = in.readString();
        churchCode = in.readString();
        picture = in.readString();
        playerid = in.readString();
        countryName = in.readString();
        countryUid = in.readString();
        countryFlag = in.readString();
        countryCallingCode = in.readString();
    }

    /**
     * Parcel and Intent extras use this to rebuild Users, and newArray backs arrays of parcelled
     * users.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    @Override
    public int describeContents() {
        // None of the fields are file descriptors, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is ignored; each field is written as one string, in the fixed order the
        // constructor reads.
        dest.writeString(uid);
        dest.writeString(name);
        dest.writeString(email);
        dest.writeString(mobile);
        dest.writeString(title);
        dest.writeString(country);
        dest.writeString(assembly);
        dest.writeString(gender);
        dest.writeString(churchCode);
        dest.writeString(picture);
        dest.writeString(playerid);
        dest.writeString(countryName);
        dest.writeString(countryUid);
        dest.writeString(countryFlag);
        dest.writeString(countryCallingCode);
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getAssembly() {
        return assembly;
    }

    public void setAssembly(String assembly) {
        this.assembly = assembly;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getChurchCode() {
        return churchCode;
    }

    public void setChurchCode(String churchCode) {
        this.churchCode = churchCode;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    /**
     * Config.getPlayerId returns this value, or an empty string when it is null.
     */
    public void setPlayerid(String playerid) {
        this.playerid = playerid;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setCountryUid(String countryUid) {
        this.countryUid = countryUid;
    }

    public void setCountryFlag(String countryFlag) {
        this.countryFlag = countryFlag;
    }

    /**
     * countryCallingCode is written and read last; a new field placed after it must come after it
     * in both lists.
     */
    public void setCountryCallingCode(String countryCallingCode) {
        this.countryCallingCode = countryCallingCode;
    }
}
