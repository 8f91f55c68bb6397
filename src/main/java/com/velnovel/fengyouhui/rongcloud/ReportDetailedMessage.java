/*
 * Declares a RongCloud custom message registered under the tag "patientReportCardInfo". Apart from
 * the tag and a Parcelable creator, its behaviour is entirely that of CustomBaseMessage.
 */
package com.velnovel.fengyouhui.rongcloud;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

/**
 * 患者报告卡片消息
 */
@MessageTag(value = "patientReportCardInfo", flag = 3)
public class ReportDetailedMessage extends CustomBaseMessage {

    /**
     * Keeps the ReportDetailedMessage type when the message is rebuilt from a Parcel.
     */
    public static final Parcelable.Creator<ReportDetailedMessage> CREATOR = new Parcelable.Creator<ReportDetailedMessage>() {
        @Override
        public ReportDetailedMessage createFromParcel(Parcel parcel) {
            return new ReportDetailedMessage(parcel);
        }

        @Override
        public ReportDetailedMessage[] newArray(int i) {
            return new ReportDetailedMessage[i];
        }
    };

    public ReportDetailedMessage(Parcel in) {
        super(in);
    }
    /**
     * Raw content bytes are decoded by the CustomBaseMessage constructor.
     */
    public ReportDetailedMessage(byte[] data) {
        super(data);
    }

}
