/*
 * A Parcelable with no fields. writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so the two stay in step and an instance conveys only its class.
 */
package com.velnovel.fengyouhui.rongcloud;

import android.os.Parcel;
import android.os.Parcelable;

public class FloatViewMessage implements Parcelable {

    public FloatViewMessage() {
    }

    protected FloatViewMessage(Parcel in) {
    }

    /**
     * Unmarshalling hook that Android requires; it rebuilds through the empty Parcel constructor.
     */
    public static final Creator<FloatViewMessage> CREATOR = new Creator<FloatViewMessage>() {
        @Override
        public FloatViewMessage createFromParcel(Parcel source) {
            return new FloatViewMessage(source);
        }

        @Override
        public FloatViewMessage[] newArray(int size) {
            return new FloatViewMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
