/*
 * Registers the "doctorEvaluate" tag against this class. Its two constructors delegate to
 * CustomBaseMessage without change, so the base class defines the payload.
 */
package com.velnovel.fengyouhui.rongcloud;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

@MessageTag(value = "doctorEvaluate", flag = 3)
public class DoctorConsumerEndMessage extends CustomBaseMessage {
    /**
     * Called with the received payload bytes for the base class to parse.
     */
    public DoctorConsumerEndMessage(byte[] data) {
        super(data);
    }

    public DoctorConsumerEndMessage(Parcel in) {
        super(in);
    }

    /**
     * Lets Android rebuild instances through the Parcel constructor.
     */
    public static final Parcelable.Creator<DoctorConsumerEndMessage> CREATOR = new Parcelable.Creator<DoctorConsumerEndMessage>() {
        @Override
        public DoctorConsumerEndMessage createFromParcel(Parcel source) {
            return new DoctorConsumerEndMessage(source);
        }

        @Override
        public DoctorConsumerEndMessage[] newArray(int size) {
            return new DoctorConsumerEndMessage[size];
        }
    };
}
