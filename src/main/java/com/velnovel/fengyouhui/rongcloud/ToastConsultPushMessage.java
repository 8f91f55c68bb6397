/*
 * Declares a RongCloud custom message registered under the tag "toastConsultPush". Apart from the
 * tag and a Parcelable creator, all behaviour comes from CustomBaseMessage.
 */
package com.velnovel.fengyouhui.rongcloud;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

/**
 * 咨询推送提示消息
 */
@MessageTag(value = "toastConsultPush", flag = 3)
public class ToastConsultPushMessage extends CustomBaseMessage {

    /**
     * Makes a Parcel come back as ToastConsultPushMessage rather than the base type.
     */
    public static final Parcelable.Creator<ToastConsultPushMessage> CREATOR = new Parcelable.Creator<ToastConsultPushMessage>() {
        @Override
        public ToastConsultPushMessage createFromParcel(Parcel parcel) {
            return new ToastConsultPushMessage(parcel);
        }

        @Override
        public ToastConsultPushMessage[] newArray(int i) {
            return new ToastConsultPushMessage[i];
        }
    };

    public ToastConsultPushMessage(Parcel in) {
        super(in);
    }
    /**
     * Leaves decoding of the received bytes to CustomBaseMessage.
     */
    public ToastConsultPushMessage(byte[] data) {
        super(data);
    }

}
