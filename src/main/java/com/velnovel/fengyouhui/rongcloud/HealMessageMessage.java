/*
 * Binds the "pageShareCommon" tag to this class. Both constructors hand their input to
 * CustomBaseMessage unchanged, so the base class defines what the payload holds.
 */
package com.velnovel.fengyouhui.rongcloud;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

/**
 * 说明：分享
 */
@MessageTag(value = "pageShareCommon", flag = 3)
public class HealMessageMessage extends CustomBaseMessage {
    /**
     * Receives the raw bytes of an incoming message with this tag.
     */
    public HealMessageMessage(byte[] data) {
        super(data);
    }

    public HealMessageMessage(Parcel in) {
        super(in);
    }

    /**
     * Lets Android rebuild the message; createFromParcel calls the Parcel constructor.
     */
    public static final Parcelable.Creator<HealMessageMessage> CREATOR = new Parcelable.Creator<HealMessageMessage>() {
        @Override
        public HealMessageMessage createFromParcel(Parcel source) {
            return new HealMessageMessage(source);
        }

        @Override
        public HealMessageMessage[] newArray(int size) {
            return new HealMessageMessage[size];
        }
    };
}
