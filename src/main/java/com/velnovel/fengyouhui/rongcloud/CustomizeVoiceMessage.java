/*
 * RongCloud custom message registered under the tag "customizeVoice"; flag 3 adds stored (1) and
 * counted (2), so it stays in history and raises the unread count. All decoding is left to
 * CustomBaseMessage.
 */
package com.velnovel.fengyouhui.rongcloud;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

/**
 * 语音 message; voicePath and duration are read from extra.
 */
@MessageTag(value = "customizeVoice", flag = 3)
public class CustomizeVoiceMessage extends CustomBaseMessage {

    /**
     * Built from the raw payload bytes the SDK receives.
     */
    public CustomizeVoiceMessage(byte[] data) {
        super(data);
    }

    public CustomizeVoiceMessage(Parcel in) {
        super(in);
    }

    /**
     * Android needs this public static CREATOR field to rebuild the message from a Parcel.
     */
    public static final Parcelable.Creator<CustomizeVoiceMessage> CREATOR = new Parcelable.Creator<CustomizeVoiceMessage>() {
        @Override
        public CustomizeVoiceMessage createFromParcel(Parcel source) {
            return new CustomizeVoiceMessage(source);
        }

        @Override
        public CustomizeVoiceMessage[] newArray(int size) {
            return new CustomizeVoiceMessage[size];
        }
    };
}
