/*
 * Holds a challenge's uid and the challenger's uid and name, built from the server's JSON or from
 * a Parcel so it can travel in intents. writeToParcel and the Parcel constructor must keep the
 * same field order, challengeUID, challengerUid, challengerName, or the values come back in the
 * wrong fields.
 */
package com.pelvatro.quiz.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A quiz challenge between two players. Its uid is the server's, given when the challenge is sent.
 */
public class Challenge implements Parcelable {
    public String challengeUID, challengerUid, challengerName;

    /**
     * An empty challenge whose fields stay null until the setters fill them.
     */
    public Challenge() {
    }

    /**
     * A challenge as the server sends it.
     */
    public Challenge(JSONObject json) throws JSONException {
        // getString throws JSONException when a key is missing, so no Challenge is built if any of
        // the three keys is absent, and the caller must handle the exception.
        challengeUID = json.getString("challenge_uid");
        challengerUid = json.getString("challenger_uid");
        challengerName = json.getString("challenger_name");
    }

    public Challenge(Parcel in) {
        challengeUID = in.readString();
        challengerUid = in.readString();
        challengerName = in.readString();
    }

    public static final Creator<Challenge> CREATOR = new Creator<Challenge>() {
        @Override
        public Challenge createFromParcel(Parcel in) {
            return new Challenge(in);
        }

        @Override
        public Challenge[] newArray(int size) {
            return new Challenge[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(challengeUID);
        dest.writeString(challengerUid);
        dest.writeString(challengerName);
    }

    public String getChallengeUID() {
        return challengeUID;
    }

    public void setChallengeUID(String challengeUID) {
        this.challengeUID = challengeUID;
    }

    public void setChallengerUid(String challengerUid) {
        this.challengerUid = challengerUid;
    }

    public void setChallengerName(String challengerName) {
        this.challengerName = challengerName;
    }
}
