/*
 * Declares a RongCloud custom message registered under the tag "familySignWelcome". It has no
 * state of its own; CustomBaseMessage provides everything except the tag and the Parcelable
 * creator.
 */
package com.velnovel.fengyouhui.rongcloud;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

/**
 * 家庭签约成功提醒消息类 familySignWelcome
 */
@MessageTag(value = "familySignWelcome", flag = 3)
public class SignSuccessMessage extends CustomBaseMessage {
    /**
     * Returns SignSuccessMessage instances when the SDK or app unparcels this type.
     */
    public static final Parcelable.Creator<SignSuccessMessage> CREATOR = new Parcelable.Creator<SignSuccessMessage>() {
        @Override
        public SignSuccessMessage createFromParcel(Parcel parcel) {
            return new SignSuccessMessage(parcel);
        }

        @Override
        public SignSuccessMessage[] newArray(int i) {
            return new SignSuccessMessage[i];
        }
    };

    public SignSuccessMessage(Parcel in) {
        super(in);
    }

    /**
     * Content parsing from the raw bytes is inherited from CustomBaseMessage.
     */
    public SignSuccessMessage(byte[] data) {
        super(data);
    }
}
