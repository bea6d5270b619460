/*
 * Pairs a received challenge with the player who sent it, so both travel together as one
 * Parcelable extra. Each part is written as a nested Parcelable, opponent first and challenge
 * second, and the Parcel constructor reads them back in that same order.
 */
package com.pelvatro.quiz.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelvatro.christian_community.models.User;

/**
 * A challenge that another player sent to this user, with that player, as the notification hands
 * it to ChallengeDecision.
 */
public class NewChallengeNotification implements Parcelable {
    public User opponent;
    public Challenge challenge;

    public NewChallengeNotification(User opponent, Challenge challenge) {
        this.opponent = opponent;
        this.challenge = challenge;
    }

    public NewChallengeNotification(Parcel in) {
        // Each read gets the app's class loader, because the default loader cannot find app
        // classes such as User and Challenge when the parcel is unpacked.
        opponent = in.readParcelable(User.class.getClassLoader());
        challenge = in.readParcelable(Challenge.class.getClassLoader());
    }

    public static final Creator<NewChallengeNotification> CREATOR = new Creator<NewChallengeNotification>() {
        @Override
        public NewChallengeNotification createFromParcel(Parcel in) {
            return new NewChallengeNotification(in);
        }

        @Override
        public NewChallengeNotification[] newArray(int size) {
            return new NewChallengeNotification[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(opponent, flags);
        dest.writeParcelable(challenge, flags);
    }

    public User getOpponent() {
        return opponent;
    }

    public Challenge getChallenge() {
        return challenge;
    }
}
