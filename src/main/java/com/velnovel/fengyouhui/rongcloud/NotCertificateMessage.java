/*
 * Declares a RongCloud custom message registered under the tag "notSickRealNameCertificate". It
 * has no fields of its own and adds only the tag and a Parcelable creator to CustomBaseMessage.
 */
package com.velnovel.fengyouhui.rongcloud;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

@MessageTag(value = "notSickRealNameCertificate", flag = 3)
public class NotCertificateMessage extends CustomBaseMessage {

    /**
     * Needed so an unparceled instance comes back as NotCertificateMessage.
     */
    public static final Parcelable.Creator<NotCertificateMessage> CREATOR = new Parcelable.Creator<NotCertificateMessage>() {
        @Override
        public NotCertificateMessage createFromParcel(Parcel parcel) {
            return new NotCertificateMessage(parcel);
        }

        @Override
        public NotCertificateMessage[] newArray(int i) {
            return new NotCertificateMessage[i];
        }
    };

    public NotCertificateMessage(Parcel in) {
        super(in);
    }
    /**
     * Byte decoding happens in the CustomBaseMessage constructor.
     */
    public NotCertificateMessage(byte[] data) {
        super(data);
    }
}
