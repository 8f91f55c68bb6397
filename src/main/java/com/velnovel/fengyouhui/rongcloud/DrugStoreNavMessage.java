package com.velnovel.fengyouhui.rongcloud;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

/**
 * 药店导航 card; the card fields are read from extra; the text shown in the chat is "content".
 */
@MessageTag(value = "drugStoreNav", flag = 3)
public class DrugStoreNavMessage extends CustomBaseMessage {

    public DrugStoreNavMessage(byte[] data) {
        super(data);
    }

    public DrugStoreNavMessage(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<DrugStoreNavMessage> CREATOR = new Parcelable.Creator<DrugStoreNavMessage>() {
        @Override
        public DrugStoreNavMessage createFromParcel(Parcel source) {
            return new DrugStoreNavMessage(source);
        }

        @Override
        public DrugStoreNavMessage[] newArray(int size) {
            return new DrugStoreNavMessage[size];
        }
    };
}
