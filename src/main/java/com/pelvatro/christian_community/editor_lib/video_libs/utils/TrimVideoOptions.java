package com.pelvatro.christian_community.editor_lib.video_libs.utils;

import android.os.Parcel;
import android.os.Parcelable;

import app.media.duration.DurationType;

public class TrimVideoOptions implements Parcelable {
    public boolean saveToGallery = false;
    public boolean showProgress = false;
    public String inputPath;
    public String outputPath;
    public DurationType trimType = DurationType.DEFAULT;
    public long minDuration;
    public long fixedDuration;
    public long[] minAndMaxDuration;
    public CompressOption compressOption;

    public static final Creator<TrimVideoOptions> CREATOR = new Creator<TrimVideoOptions>() {
        @Override
        public TrimVideoOptions createFromParcel(Parcel in) {
            return new TrimVideoOptions(in);
        }

        @Override
        public TrimVideoOptions[] newArray(int size) {
            return new TrimVideoOptions[size];
        }
    };

    public TrimVideoOptions() {
    }

    /**
     * Read order must mirror writeToParcel exactly: paths, trim type, durations, the two flags,
     * the min and max durations, then compressOption.
     */
    public TrimVideoOptions(Parcel in) {
        inputPath = in.readString();
        outputPath = in.readString();
        int trimTypeOrdinal = in.readInt();
        // -1 stands for a null trimType. Only the ordinal is stored, so reordering or inserting
        // DurationType constants changes which mode an existing parcel decodes to.
        trimType = trimTypeOrdinal == -1 ? null : DurationType.values()[trimTypeOrdinal];
        minDuration = in.readLong();
        fixedDuration = in.readLong();
        saveToGallery = in.readByte() != 0;
        showProgress = in.readByte() != 0;
        // Returns null if a null array was written, so minAndMaxDuration may be null after a
        // round trip.
        minAndMaxDuration = in.createLongArray();
        // The nested options carry their own field order, and this is null when none were written.
        compressOption = in.readParcelable(CompressOption.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(inputPath);
        parcel.writeString(outputPath);
        // A null mode is encoded as -1 because ordinal() cannot be called on null.
        parcel.writeInt(trimType == null ? -1 : trimType.ordinal());
        parcel.writeLong(minDuration);
        parcel.writeLong(fixedDuration);
        parcel.writeByte((byte) (saveToGallery ? 1 : 0));
        parcel.writeByte((byte) (showProgress ? 1 : 0));
        parcel.writeLongArray(minAndMaxDuration);
        parcel.writeParcelable(compressOption, flags);
    }
}
