/*
 * Declares a RongCloud custom message registered under the tag "videoMsg". It adds only the tag
 * and a Parcelable creator on top of CustomBaseMessage.
 */
package com.velnovel.fengyouhui.rongcloud;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

/**
 * 推送小视频消息类
 */
@MessageTag(value = "videoMsg", flag = 3)
public class SmallVideoMessage extends CustomBaseMessage {

    /**
     * Keeps the SmallVideoMessage subtype across parceling.
     */
    public static final Parcelable.Creator<SmallVideoMessage> CREATOR = new Parcelable.Creator<SmallVideoMessage>() {
        @Override
        public SmallVideoMessage createFromParcel(Parcel parcel) {
            return new SmallVideoMessage(parcel);
        }

        @Override
        public SmallVideoMessage[] newArray(int i) {
            return new SmallVideoMessage[i];
        }
    };

    public SmallVideoMessage(Parcel in) {
        super(in);
    }
    /**
     * The incoming byte payload is decoded by the CustomBaseMessage constructor.
     */
    public SmallVideoMessage(byte[] data) {
        super(data);
    }

}
