/*
 * Represents one status entry (caption, media URLs, styling ints, counters and a watched flag) and
 * implements Parcelable so it can travel in Intents or Bundles. The Parcel constructor and
 * writeToParcel handle the same fourteen fields in one fixed order, with user_uid last. A
 * no-argument constructor lets callers build instances through setters instead. user_uid has a
 * getter but no setter.
 */
package com.pelvatro.christian_community.models.christian_community_models.pojos;

import android.os.Parcel;
import android.os.Parcelable;

public class StatusItem implements Parcelable {
    public String status_uid, user_name, date, caption, picture_url, file_url;
    public boolean user_watched;
    public int text_font, background_color, media_type, number_of_likes, number_of_views, number_of_replies;

    public String getUser_uid() {
        return user_uid;
    }

    /**
     * Outside the Parcel constructor, this is set only by assigning the public field, since no
     * setter exists.
     */
    public String user_uid;

    /**
     * Reads fourteen fields in the exact order writeToParcel writes them.
     */
    public StatusItem(Parcel in) {
        status_uid = in.readString();
        user_name = in.readString();
        media_type = in.readInt();
        caption = in.readString();
        date = in.readString();
        // Booleans travel as one byte: writeToParcel writes 1 for true and 0 for false, and any
        // nonzero byte reads back as true.
        user_watched = in.readByte() != 0;
        number_of_views = in.readInt();
        number_of_likes = in.readInt();
        number_of_replies = in.readInt();
        picture_url = in.readString();
        file_url = in.readString();
        background_color = in.readInt();
        text_font = in.readInt();
        // Reading user_uid last matches writeToParcel. A new field must be appended at the same
        // position in both methods; a new int after user_uid, for example, would be the fifteenth
        // written and read.
        user_uid = in.readString();
    }

    /**
     * Android's Parcel machinery looks up this static field to rebuild StatusItem objects through
     * the Parcel constructor and to allocate typed arrays.
     */
    public static final Creator<StatusItem> CREATOR = new Creator<StatusItem>() {
        @Override
        public StatusItem createFromParcel(Parcel in) {
            return new StatusItem(in);
        }

        @Override
        public StatusItem[] newArray(int size) {
            return new StatusItem[size];
        }
    };

    public String getStatus_uid() {
        return status_uid;
    }

    public String getUser_name() {
        return user_name;
    }

    public boolean isUser_watched() {
        return user_watched;
    }

    public int getBackground_color() {
        return background_color;
    }

    public int getMedia_type() {
        return media_type;
    }

    public String getCaption() {
        return caption;
    }

    public String getDate() {
        return date;
    }

    public String getFile_url() {
        return file_url;
    }

    public String getPicture_url() {
        return picture_url;
    }

    public int getText_font() {
        return text_font;
    }

    public int getNumber_of_likes() {
        return number_of_likes;
    }

    public int getNumber_of_replies() {
        return number_of_replies;
    }

    public int getNumber_of_views() {
        return number_of_views;
    }

    // models sets
    public void setBackground_color(int background_color) {
        this.background_color = background_color;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public void setMedia_type(int media_type) {
        this.media_type = media_type;
    }

    public void setNumber_of_likes(int number_of_likes) {
        this.number_of_likes = number_of_likes;
    }

    public void setNumber_of_replies(int number_of_replies) {
        this.number_of_replies = number_of_replies;
    }

    public void setNumber_of_views(int number_of_views) {
        this.number_of_views = number_of_views;
    }

    public void setPicture_url(String picture_url) {
        this.picture_url = picture_url;
    }

    public void setStatus_uid(String status_uid) {
        this.status_uid = status_uid;
    }

    public void setText_font(int text_font) {
        this.text_font = text_font;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setUser_watched(boolean user_watched) {
        this.user_watched = user_watched;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // This order is the wire format: status_uid, user_name, media_type, caption, date,
        // user_watched, views, likes, replies, the two URLs, background_color, text_font,
        // user_uid. Swapping number_of_views and number_of_likes on one side only would silently
        // exchange the two counts after a round trip, because both are ints.
        parcel.writeString(status_uid);
        parcel.writeString(user_name);
        parcel.writeInt(media_type);
        parcel.writeString(caption);
        parcel.writeString(date);
        parcel.writeByte((byte) (user_watched ? 1 : 0));
        parcel.writeInt(number_of_views);
        parcel.writeInt(number_of_likes);
        parcel.writeInt(number_of_replies);
        parcel.writeString(picture_url);
        parcel.writeString(file_url);
        parcel.writeInt(background_color);
        parcel.writeInt(text_font);
        parcel.writeString(user_uid);
    }

    /**
     * Leaves strings null, ints 0 and user_watched false until setters or field assignments fill
     * them.
     */
    public StatusItem() {
    }
}
