package com.velnovel.fengyouhui.rongcloud;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

/**
 * 送心意 success notice; heart_name and heart_price_format are read from extra; the text shown in the chat is "content".
 */
@MessageTag(value = "sendHeartSuccess", flag = 3)
public class SendHeartSuccessMessage extends CustomBaseMessage {

    public SendHeartSuccessMessage(byte[] data) {
        super(data);
    }

    public SendHeartSuccessMessage(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<SendHeartSuccessMessage> CREATOR = new Parcelable.Creator<SendHeartSuccessMessage>() {
        @Override
        public SendHeartSuccessMessage createFromParcel(Parcel source) {
            return new SendHeartSuccessMessage(source);
        }

        @Override
        public SendHeartSuccessMessage[] newArray(int size) {
            return new SendHeartSuccessMessage[size];
        }
    };
}
