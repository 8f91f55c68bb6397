/*
 * Ties the "completedSickRealNameCertificate" tag to this class. Both constructors forward to
 * CustomBaseMessage unchanged, so the payload format is defined by the base class alone.
 */
package com.velnovel.fengyouhui.rongcloud;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

/**
 * 说明：我健康(myHeath):已完善就诊人实名认证
 */
@MessageTag(value = "completedSickRealNameCertificate", flag = 3)
public class CompletedCertificateMessage extends CustomBaseMessage {
    /**
     * Called with the received payload bytes; no extra parsing happens at this level.
     */
    public CompletedCertificateMessage(byte[] data) {
        super(data);
    }

    public CompletedCertificateMessage(Parcel in) {
        super(in);
    }

    /**
     * Required by Android for unmarshalling; createFromParcel delegates to the Parcel constructor,
     * so reading matches the base class's layout.
     */
    public static final Parcelable.Creator<CompletedCertificateMessage> CREATOR = new Parcelable.Creator<CompletedCertificateMessage>() {
        @Override
        public CompletedCertificateMessage createFromParcel(Parcel source) {
            return new CompletedCertificateMessage(source);
        }

        @Override
        public CompletedCertificateMessage[] newArray(int size) {
            return new CompletedCertificateMessage[size];
        }
    };
}
