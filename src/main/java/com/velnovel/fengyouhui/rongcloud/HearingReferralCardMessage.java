/*
 * Maps the "hearingReferralCard" tag to this class. Decoding from bytes and from a Parcel is
 * delegated to CustomBaseMessage without any extra handling here.
 */
package com.velnovel.fengyouhui.rongcloud;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

@MessageTag(value = "hearingReferralCard", flag = 3)
public class HearingReferralCardMessage extends CustomBaseMessage {
    /**
     * Handed the wire payload of a received message for the base class to parse.
     */
    public HearingReferralCardMessage(byte[] data) {
        super(data);
    }

    public HearingReferralCardMessage(Parcel in) {
        super(in);
    }

    /**
     * Android requires this field for unmarshalling; it routes through the Parcel constructor.
     */
    public static final Parcelable.Creator<HearingReferralCardMessage> CREATOR = new Parcelable.Creator<HearingReferralCardMessage>() {
        @Override
        public HearingReferralCardMessage createFromParcel(Parcel source) {
            return new HearingReferralCardMessage(source);
        }

        @Override
        public HearingReferralCardMessage[] newArray(int size) {
            return new HearingReferralCardMessage[size];
        }
    };
}
