/*
 * Maps the "completedUnconfirmedFollowUp" tag to this class. Decoding from bytes and from a Parcel
 * both pass straight through to CustomBaseMessage, so the class only exists to give the tag its
 * own type.
 */
package com.velnovel.fengyouhui.rongcloud;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

@MessageTag(value = "completedUnconfirmedFollowUp", flag = 3)
public class CompletedFirstVisitMessage extends CustomBaseMessage {
    /**
     * Receives the wire bytes of an incoming message with this tag.
     */
    public CompletedFirstVisitMessage(byte[] data) {
        super(data);
    }

    public CompletedFirstVisitMessage(Parcel in) {
        super(in);
    }

    /**
     * Android's Parcel rebuild hook, routed through the Parcel constructor.
     */
    public static final Parcelable.Creator<CompletedFirstVisitMessage> CREATOR = new Parcelable.Creator<CompletedFirstVisitMessage>() {
        @Override
        public CompletedFirstVisitMessage createFromParcel(Parcel source) {
            return new CompletedFirstVisitMessage(source);
        }

        @Override
        public CompletedFirstVisitMessage[] newArray(int size) {
            return new CompletedFirstVisitMessage[size];
        }
    };
}
