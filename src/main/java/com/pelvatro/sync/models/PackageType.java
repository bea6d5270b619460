/*
 * Holds one package offer (code, uid, title, description, price, currency symbol, period and an
 * availability flag) and makes it Parcelable so it can travel as an Intent extra.
 */
package com.pelvatro.sync.models;

import android.os.Parcel;
import android.os.Parcelable;

public class PackageType implements Parcelable {
    public int code;
    public String title;
    public String uid;
    public String description;
    public double price;
    public String currencySymbol;
    public boolean available;

    public String period;

    public PackageType() {

    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor exactly;
        // reordering either side shifts every later field.
        dest.writeInt(this.code);
        dest.writeString(this.title);
        dest.writeString(this.uid);
        dest.writeString(this.description);
        dest.writeDouble(this.price);
        dest.writeString(this.currencySymbol);
        dest.writeString(this.period);
        // The boolean goes out as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (this.available ? 1 : 0));
    }

    public PackageType(Parcel in) {
        this.code = in.readInt();
        this.title = in.readString();
        this.uid = in.readString();
        this.description = in.readString();
        this.price = in.readDouble();
        this.currencySymbol = in.readString();
        this.period = in.readString();
        // Any nonzero byte reads back as true.
        this.available = in.readByte() != 0;
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<PackageType> CREATOR = new Parcelable.Creator<PackageType>() {
        @Override
        public PackageType createFromParcel(Parcel source) {
            return new PackageType(source);
        }

        @Override
        public PackageType[] newArray(int size) {
            return new PackageType[size];
        }
    };
}
