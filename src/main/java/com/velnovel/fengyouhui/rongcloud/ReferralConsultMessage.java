/*
 * Declares a RongCloud custom message registered under the tag "referralConsult". It adds nothing
 * to CustomBaseMessage beyond that tag and a Parcelable creator that keeps the subtype.
 */
package com.velnovel.fengyouhui.rongcloud;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

/**
 * 转诊咨询消息类 referralConsult
 */
@MessageTag(value = "referralConsult", flag = 3)
public class ReferralConsultMessage extends CustomBaseMessage {


    /**
     * Ensures parceled messages are recreated as ReferralConsultMessage, not as the base class.
     */
    public static final Parcelable.Creator<ReferralConsultMessage> CREATOR = new Parcelable.Creator<ReferralConsultMessage>() {
        @Override
        public ReferralConsultMessage createFromParcel(Parcel parcel) {
            return new ReferralConsultMessage(parcel);
        }

        @Override
        public ReferralConsultMessage[] newArray(int i) {
            return new ReferralConsultMessage[i];
        }
    };

    public ReferralConsultMessage(Parcel in) {
        super(in);
    }
    /**
     * Parsing of the received bytes is done by CustomBaseMessage.
     */
    public ReferralConsultMessage(byte[] data) {
        super(data);
    }

}
