/*
 * Associates the "unconfirmedFollowUp" tag with this class. Construction from bytes or a Parcel
 * forwards to CustomBaseMessage, so the type adds no fields of its own.
 */
package com.velnovel.fengyouhui.rongcloud;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

@MessageTag(value = "unconfirmedFollowUp", flag = 3)
public class FirstVisitMessage extends CustomBaseMessage {

    /**
     * Receives an incoming message's payload for the base class to decode.
     */
    public FirstVisitMessage(byte[] data) {
        super(data);
    }

    public FirstVisitMessage(Parcel in) {
        super(in);
    }

    /**
     * Android's Parcel rebuild hook, calling the Parcel constructor.
     */
    public static final Parcelable.Creator<FirstVisitMessage> CREATOR = new Parcelable.Creator<FirstVisitMessage>() {
        @Override
        public FirstVisitMessage createFromParcel(Parcel source) {
            return new FirstVisitMessage(source);
        }

        @Override
        public FirstVisitMessage[] newArray(int size) {
            return new FirstVisitMessage[size];
        }
    };
}
