/*
 * Declares a RongCloud custom message registered under the tag "unusualText". Beyond
 * CustomBaseMessage, it contributes only the tag and its own Parcelable creator.
 */
package com.velnovel.fengyouhui.rongcloud;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

/**
 * 异常消息提示
 */
@MessageTag(value = "unusualText", flag = 3)
public class NightMessage1 extends CustomBaseMessage {
    /**
     * Rebuilds parcels as NightMessage1 so the subtype survives parceling.
     */
    public static final Parcelable.Creator<NightMessage1> CREATOR = new Parcelable.Creator<NightMessage1>() {
        @Override
        public NightMessage1 createFromParcel(Parcel parcel) {
            return new NightMessage1(parcel);
        }

        @Override
        public NightMessage1[] newArray(int i) {
            return new NightMessage1[i];
        }
    };

    public NightMessage1(Parcel in) {
        super(in);
    }
    /**
     * The received byte payload is parsed by CustomBaseMessage.
     */
    public NightMessage1(byte[] data) {
        super(data);
    }
}
