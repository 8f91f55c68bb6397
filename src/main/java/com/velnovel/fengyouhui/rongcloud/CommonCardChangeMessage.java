/*
 * Maps RongCloud messages whose object name is "referralOrder" to this class. Both constructors
 * hand their input, raw bytes or a Parcel, straight to CustomBaseMessage, so all decoding happens
 * there.
 */
package com.velnovel.fengyouhui.rongcloud;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

@MessageTag(value = "referralOrder", flag = 3)
public class CommonCardChangeMessage extends CustomBaseMessage {

    /**
     * The SDK calls this with the wire payload when it decodes an incoming message of this tag.
     */
    public CommonCardChangeMessage(byte[] data) {
        super(data);
    }

    public CommonCardChangeMessage(Parcel in) {
        super(in);
    }

    /**
     * Android needs this public static field to rebuild the object; createFromParcel goes through
     * the Parcel constructor.
     */
    public static final Parcelable.Creator<CommonCardChangeMessage> CREATOR = new Parcelable.Creator<CommonCardChangeMessage>() {
        @Override
        public CommonCardChangeMessage createFromParcel(Parcel source) {
            return new CommonCardChangeMessage(source);
        }

        @Override
        public CommonCardChangeMessage[] newArray(int size) {
            return new CommonCardChangeMessage[size];
        }
    };
}
