/*
 * Bundles video compression settings (an int quality, a bitrate string, width and height) so they
 * can be passed between Android components as a Parcelable. Unless a caller sets them, a new
 * instance holds quality 30, bitrate "0k" and 0 for both sizes.
 */
package com.pelvatro.christian_community.editor_lib.video_libs.utils;

import android.os.Parcel;
import android.os.Parcelable;

public class CompressOption implements Parcelable {
    public int quality = 30;
    public String bitrate = "0k";
    public int width = 0;
    public int height = 0;

    public static final Creator<CompressOption> CREATOR = new Creator<CompressOption>() {
        @Override
        public CompressOption createFromParcel(Parcel in) {
            return new CompressOption(in);
        }

        @Override
        public CompressOption[] newArray(int size) {
            return new CompressOption[size];
        }
    };

    public CompressOption() {
    }

    public CompressOption(int quality, String bitrate, int width, int height) {
        this.quality = quality;
        this.bitrate = bitrate;
        this.width = width;
        this.height = height;
    }

    /**
     * Must read int, string, int, int in exactly the order writeToParcel writes them. Reordering
     * either side shifts every later field, and width and height would silently swap because both
     * are ints.
     */
    public CompressOption(Parcel in) {
        quality = in.readInt();
        bitrate = in.readString();
        width = in.readInt();
        height = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(quality);
        parcel.writeString(bitrate);
        parcel.writeInt(width);
        parcel.writeInt(height);
    }
}
