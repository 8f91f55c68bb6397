/*
 * Registers the "medicalReport" tag against this class. The byte and Parcel constructors forward
 * directly to CustomBaseMessage, which owns parsing.
 */
package com.velnovel.fengyouhui.rongcloud;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

@MessageTag(value = "medicalReport", flag = 3)
public class LookReportMessage extends CustomBaseMessage {
    /**
     * Receives the raw payload of a "medicalReport" message.
     */
    public LookReportMessage(byte[] data) {
        super(data);
    }

    public LookReportMessage(Parcel in) {
        super(in);
    }

    /**
     * Android's Parcel rebuild hook, going through the Parcel constructor.
     */
    public static final Parcelable.Creator<LookReportMessage> CREATOR = new Parcelable.Creator<LookReportMessage>() {
        @Override
        public LookReportMessage createFromParcel(Parcel source) {
            return new LookReportMessage(source);
        }

        @Override
        public LookReportMessage[] newArray(int size) {
            return new LookReportMessage[size];
        }
    };
}
