package com.pelvatro.quiz.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The quiz winner of the month as the update check sends it (stored under quiz_winner_key): the
 * card's title and message, and the winner's picture, flag, details and social links.
 */
public class QuizWinner implements Parcelable {
    /**
     * All ten values are strings, and any of them may stay null when built with the empty
     * constructor; writeString and readString carry nulls through a Parcel.
     */
    public String title, msg, name, picture, flag, detail_msg, facebook_url, instagram_url, twitter_url, youtube_video;

    /**
     * An empty instance whose fields stay null until a caller sets them.
     */
    public QuizWinner() {
    }

    protected QuizWinner(Parcel in) {
        title = in.readString();
        msg = in.readString();
        name = in.readString();
        picture = in.readString();
        flag = in.readString();
        detail_msg = in.readString();
        facebook_url = in.readString();
        instagram_url = in.readString();
        twitter_url = in.readString();
        youtube_video = in.readString();
    }

    public static final Creator<QuizWinner> CREATOR = new Creator<QuizWinner>() {
        @Override
        public QuizWinner createFromParcel(Parcel in) {
            return new QuizWinner(in);
        }

        @Override
        public QuizWinner[] newArray(int size) {
            return new QuizWinner[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The array order is the parcel order, and it must match the reads in the Parcel
        // constructor one for one, or values land in the wrong fields; for example, swapping msg
        // and name here would show the message as the winner's name.
        for (String value : new String[]{title, msg, name, picture, flag, detail_msg, facebook_url, instagram_url, twitter_url, youtube_video}) {
            dest.writeString(value);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public String getMsg() {
        return msg;
    }

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    public String getFlag() {
        return flag;
    }

    public String getDetail_msg() {
        return detail_msg;
    }

    public String getFacebook_url() {
        return facebook_url;
    }

    public String getInstagram_url() {
        return instagram_url;
    }

    public String getTwitter_url() {
        return twitter_url;
    }

    public String getYoutube_video() {
        return youtube_video;
    }
}
