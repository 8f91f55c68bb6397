/*
 * Binds the "drugAdvise" tag to this class. Decoding from bytes and from a Parcel is left entirely
 * to CustomBaseMessage.
 */
package com.velnovel.fengyouhui.rongcloud;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

@MessageTag(value = "drugAdvise", flag = 3)
public class DrugAdviceMessage extends CustomBaseMessage {
    /**
     * Receives the wire bytes of a "drugAdvise" message unchanged.
     */
    public DrugAdviceMessage(byte[] data) {
        super(data);
    }

    public DrugAdviceMessage(Parcel in) {
        super(in);
    }

    /**
     * Android unmarshalling hook; newArray only allocates the typed array.
     */
    public static final Parcelable.Creator<DrugAdviceMessage> CREATOR = new Parcelable.Creator<DrugAdviceMessage>() {
        @Override
        public DrugAdviceMessage createFromParcel(Parcel source) {
            return new DrugAdviceMessage(source);
        }

        @Override
        public DrugAdviceMessage[] newArray(int size) {
            return new DrugAdviceMessage[size];
        }
    };
}
