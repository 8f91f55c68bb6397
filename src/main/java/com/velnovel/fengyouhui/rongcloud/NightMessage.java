/*
 * Declares a RongCloud custom message registered under the tag "nightConsultationTips". It adds
 * only that tag and a Parcelable creator to CustomBaseMessage.
 */
package com.velnovel.fengyouhui.rongcloud;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

/**
 * 夜间回复特殊消息
 */
@MessageTag(value = "nightConsultationTips", flag = 3)
public class NightMessage extends CustomBaseMessage {


    /**
     * Lets a Parcel be rebuilt as this exact subtype rather than the base class.
     */
    public static final Parcelable.Creator<NightMessage> CREATOR = new Parcelable.Creator<NightMessage>() {
        @Override
        public NightMessage createFromParcel(Parcel parcel) {
            return new NightMessage(parcel);
        }

        @Override
        public NightMessage[] newArray(int i) {
            return new NightMessage[i];
        }
    };

    public NightMessage(Parcel in) {
        super(in);
    }
    /**
     * Decoding the raw message bytes is left entirely to CustomBaseMessage.
     */
    public NightMessage(byte[] data) {
        super(data);
    }
}
