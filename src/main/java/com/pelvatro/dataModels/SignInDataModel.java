/*
 * Carries a signed-in user's uid, name, email, picture and sign-in client as strings and lets
 * Android pass the object between components as a Parcelable: writeToParcel flattens the five
 * fields, and CREATOR rebuilds an object through the Parcel constructor.
 */
package com.pelvatro.dataModels;

import android.os.Parcel;
import android.os.Parcelable;

public class SignInDataModel implements Parcelable {

    public String userUid;
    public String name;
    public String email;
    public String picture;
    public String signInClient;

    public SignInDataModel(String userUid, String name, String email, String picture, String signInClient) {
        this.userUid = userUid;
        this.name = name;
        this.email = email;
        this.picture = picture;
        this.signInClient = signInClient;
    }
    public String getUserUid() {
        return userUid;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPicture() {
        return picture;
    }

    public String getSignInClient() {
        return signInClient;
    }

    /**
     * Reads the strings in exactly the order that writeToParcel writes them, so changing one order
     * without the other swaps fields without any error.
     */
    public SignInDataModel(Parcel in) {
        userUid = in.readString();
        name = in.readString();
        email = in.readString();
        picture = in.readString();
        signInClient = in.readString();
    }

    /**
     * Android looks up this static field by name to recreate single objects and typed arrays.
     */
    public static final Creator<SignInDataModel> CREATOR = new Creator<SignInDataModel>() {
        @Override
        public SignInDataModel createFromParcel(Parcel in) {
            return new SignInDataModel(in);
        }

        @Override
        public SignInDataModel[] newArray(int size) {
            return new SignInDataModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(userUid);
        parcel.writeString(name);
        parcel.writeString(email);
        parcel.writeString(picture);
        parcel.writeString(signInClient);
    }
}
