/*
 * Associates the "consultConclusionMsg" tag with this class. Its byte and Parcel constructors
 * forward directly to CustomBaseMessage, which holds the content and does all parsing.
 */
package com.velnovel.fengyouhui.rongcloud;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

@MessageTag(value = "consultConclusionMsg", flag = 3)
public class ConsultConclusionMessage extends CustomBaseMessage {
    /**
     * Handed the raw payload when a message with this tag arrives.
     */
    public ConsultConclusionMessage(byte[] data) {
        super(data);
    }

    public ConsultConclusionMessage(Parcel in) {
        super(in);
    }

    /**
     * Unmarshalling hook that Android requires; it rebuilds through the Parcel constructor.
     */
    public static final Parcelable.Creator<ConsultConclusionMessage> CREATOR = new Parcelable.Creator<ConsultConclusionMessage>() {
        @Override
        public ConsultConclusionMessage createFromParcel(Parcel source) {
            return new ConsultConclusionMessage(source);
        }

        @Override
        public ConsultConclusionMessage[] newArray(int size) {
            return new ConsultConclusionMessage[size];
        }
    };
}
