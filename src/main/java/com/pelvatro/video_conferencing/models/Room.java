/*
 * Holds one channel's identifiers and text. Gson fills it from the JSON keys named in the
 * annotations, and Parcelable lets it be passed between Android components.
 */
package com.pelvatro.video_conferencing.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Room implements Parcelable {
    @SerializedName(value = "group_uid")
    public String groupUID;
    @SerializedName(value = "group_name")
    public String groupName;
    @SerializedName(value = "group_description")
    public String groupDescription;
    @SerializedName(value = "created_date")
    public String createdDate;
    /**
     * The JSON key group_join_id fills groupJoinCode, whose name differs from the key.
     */
    @SerializedName(value = "group_join_id")
    public String groupJoinCode;

    /**
     * The read order must match the write order in writeToParcel exactly, otherwise the values
     * land in the wrong fields.
     */
    public Room(Parcel in) {
        groupUID = in.readString();
        groupName = in.readString();
        groupDescription = in.readString();
        createdDate = in.readString();
        groupJoinCode = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild a Room, or an array of them, from a
     * Parcel.
     */
    public static final Creator<Room> CREATOR = new Creator<Room>() {
        @Override
        public Room createFromParcel(Parcel in) {
            return new Room(in);
        }

        @Override
        public Room[] newArray(int size) {
            return new Room[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(groupUID);
        dest.writeString(groupName);
        dest.writeString(groupDescription);
        dest.writeString(createdDate);
        dest.writeString(groupJoinCode);
    }
}
