/*
 * RongCloud custom message for the tag "useDrugIllustration"; flag 3 keeps it in history and
 * counts it toward unread messages. Both constructors only delegate to CustomBaseMessage, which
 * does the parsing.
 */
package com.velnovel.fengyouhui.rongcloud;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

/**
 * 用药说明 card; the card fields are read from extra; the text shown in the chat is "content".
 */
@MessageTag(value = "useDrugIllustration", flag = 3)
public class UseDrugIllustrationMessage extends CustomBaseMessage {

    public UseDrugIllustrationMessage(byte[] data) {
        super(data);
    }

    public UseDrugIllustrationMessage(Parcel in) {
        super(in);
    }

    /**
     * Parcel round trips of this message go through this creator, which calls the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<UseDrugIllustrationMessage> CREATOR = new Parcelable.Creator<UseDrugIllustrationMessage>() {
        @Override
        public UseDrugIllustrationMessage createFromParcel(Parcel source) {
            return new UseDrugIllustrationMessage(source);
        }

        @Override
        public UseDrugIllustrationMessage[] newArray(int size) {
            return new UseDrugIllustrationMessage[size];
        }
    };
}
