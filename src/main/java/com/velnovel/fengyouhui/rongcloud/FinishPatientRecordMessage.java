/*
 * Maps the "finishPatientRecord" tag to this class. Byte and Parcel input both pass straight to
 * CustomBaseMessage, which does all parsing and holds the content.
 */
package com.velnovel.fengyouhui.rongcloud;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

@MessageTag(value = "finishPatientRecord", flag = 3)
public class FinishPatientRecordMessage extends CustomBaseMessage {
    /**
     * Handed the raw payload when a message with this tag is decoded.
     */
    public FinishPatientRecordMessage(byte[] data) {
        super(data);
    }

    public FinishPatientRecordMessage(Parcel in) {
        super(in);
    }

    /**
     * Required by Android; createFromParcel routes through the Parcel constructor.
     */
    public static final Parcelable.Creator<FinishPatientRecordMessage> CREATOR = new Parcelable.Creator<FinishPatientRecordMessage>() {
        @Override
        public FinishPatientRecordMessage createFromParcel(Parcel source) {
            return new FinishPatientRecordMessage(source);
        }

        @Override
        public FinishPatientRecordMessage[] newArray(int size) {
            return new FinishPatientRecordMessage[size];
        }
    };
}
