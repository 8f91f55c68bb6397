package com.velnovel.fengyouhui.rongcloud;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

/**
 * 患教资料 card; the card fields are read from extra; the text shown in the chat is "content".
 */
@MessageTag(value = "teachInfo", flag = 3)
public class TeachInfoMessage extends CustomBaseMessage {

    public TeachInfoMessage(byte[] data) {
        super(data);
    }

    public TeachInfoMessage(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<TeachInfoMessage> CREATOR = new Parcelable.Creator<TeachInfoMessage>() {
        @Override
        public TeachInfoMessage createFromParcel(Parcel source) {
            return new TeachInfoMessage(source);
        }

        @Override
        public TeachInfoMessage[] newArray(int size) {
            return new TeachInfoMessage[size];
        }
    };
}
