/*
 * Ties the "messageClosePush" tag to this class. Both constructors pass their input unchanged to
 * CustomBaseMessage, so the base class decides the payload's contents.
 */
package com.velnovel.fengyouhui.rongcloud;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

@MessageTag(value = "messageClosePush", flag = 3)
public class MessageClosePushMessage extends CustomBaseMessage {
    /**
     * Called with the received message bytes; no parsing is added here.
     */
    public MessageClosePushMessage(byte[] data) {
        super(data);
    }

    public MessageClosePushMessage(Parcel in) {
        super(in);
    }

    /**
     * Lets Android rebuild instances through the Parcel constructor.
     */
    public static final Parcelable.Creator<MessageClosePushMessage> CREATOR = new Parcelable.Creator<MessageClosePushMessage>() {
        @Override
        public MessageClosePushMessage createFromParcel(Parcel source) {
            return new MessageClosePushMessage(source);
        }

        @Override
        public MessageClosePushMessage[] newArray(int size) {
            return new MessageClosePushMessage[size];
        }
    };
}
