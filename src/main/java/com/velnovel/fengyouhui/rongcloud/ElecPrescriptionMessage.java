/*
 * Custom RongCloud message under the tag "elecPrescription", stored in history and counted as
 * unread (flag 3). Its content is decoded entirely by CustomBaseMessage.
 */
package com.velnovel.fengyouhui.rongcloud;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

/**
 * 电子处方 card; the card fields are read from extra.
 */
@MessageTag(value = "elecPrescription", flag = 3)
public class ElecPrescriptionMessage extends CustomBaseMessage {

    public ElecPrescriptionMessage(byte[] data) {
        super(data);
    }

    public ElecPrescriptionMessage(Parcel in) {
        super(in);
    }

    /**
     * The SDK uses CREATOR when the message crosses a Parcel, for example between processes or
     * screens.
     */
    public static final Parcelable.Creator<ElecPrescriptionMessage> CREATOR = new Parcelable.Creator<ElecPrescriptionMessage>() {
        @Override
        public ElecPrescriptionMessage createFromParcel(Parcel source) {
            return new ElecPrescriptionMessage(source);
        }

        @Override
        public ElecPrescriptionMessage[] newArray(int size) {
            return new ElecPrescriptionMessage[size];
        }
    };
}
