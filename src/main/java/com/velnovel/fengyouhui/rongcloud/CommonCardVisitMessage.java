/*
 * Registers the "referralVisit" tag against this class. Construction from bytes or from a Parcel
 * is delegated entirely to CustomBaseMessage, so this class adds no fields.
 */
package com.velnovel.fengyouhui.rongcloud;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

@MessageTag(value = "referralVisit", flag = 3)
public class CommonCardVisitMessage extends CustomBaseMessage {
    /**
     * Receives the raw payload of an incoming "referralVisit" message for the base class to
     * decode.
     */
    public CommonCardVisitMessage(byte[] data) {
        super(data);
    }

    public CommonCardVisitMessage(Parcel in) {
        super(in);
    }

    /**
     * Lets Android rebuild the message from a Parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<CommonCardVisitMessage> CREATOR = new Parcelable.Creator<CommonCardVisitMessage>() {
        @Override
        public CommonCardVisitMessage createFromParcel(Parcel source) {
            return new CommonCardVisitMessage(source);
        }

        @Override
        public CommonCardVisitMessage[] newArray(int size) {
            return new CommonCardVisitMessage[size];
        }
    };
}
