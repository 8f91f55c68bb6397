/*
 * Maps the "docAdvicePrescription" tag to this class. Byte and Parcel construction are both
 * forwarded unchanged to CustomBaseMessage, which owns the payload's format and fields.
 */
package com.velnovel.fengyouhui.rongcloud;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

@MessageTag(value = "docAdvicePrescription", flag = 3)
public class DocAdvicePrescriptionMessage extends CustomBaseMessage {
    /**
     * Receives an incoming message's raw bytes; all parsing happens in the base class.
     */
    public DocAdvicePrescriptionMessage(byte[] data) {
        super(data);
    }

    public DocAdvicePrescriptionMessage(Parcel in) {
        super(in);
    }

    /**
     * Required by Android to rebuild the message; createFromParcel goes through the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<DocAdvicePrescriptionMessage> CREATOR = new Parcelable.Creator<DocAdvicePrescriptionMessage>() {
        @Override
        public DocAdvicePrescriptionMessage createFromParcel(Parcel source) {
            return new DocAdvicePrescriptionMessage(source);
        }

        @Override
        public DocAdvicePrescriptionMessage[] newArray(int size) {
            return new DocAdvicePrescriptionMessage[size];
        }
    };
}
