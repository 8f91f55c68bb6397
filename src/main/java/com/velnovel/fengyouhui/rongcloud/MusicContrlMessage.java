/*
 * Carries a single int, type, across Parcel boundaries. writeToParcel and the Parcel constructor
 * must write and read fields in the same order, so any new field has to be added to both at the
 * same position.
 */
package com.velnovel.fengyouhui.rongcloud;

import android.os.Parcel;
import android.os.Parcelable;

public class MusicContrlMessage implements Parcelable {
    private int type;

    /**
     * Leaves type at 0 until setType is called.
     */
    public MusicContrlMessage() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public static final Creator<MusicContrlMessage> CREATOR = new Creator<MusicContrlMessage>() {
        @Override
        public MusicContrlMessage createFromParcel(Parcel source) {
            return new MusicContrlMessage(source);
        }

        @Override
        public MusicContrlMessage[] newArray(int size) {
            return new MusicContrlMessage[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
    }

    /**
     * Reads the single int that writeToParcel wrote, restoring type.
     */
    protected MusicContrlMessage(Parcel in) {
        this.type = in.readInt();
    }
}
