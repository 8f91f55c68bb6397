/*
 * Declares a RongCloud custom message registered under the tag "openDrugApply". All content
 * handling comes from CustomBaseMessage, and this class adds only the tag and a Parcelable
 * creator.
 */
package com.velnovel.fengyouhui.rongcloud;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

@MessageTag(value = "openDrugApply", flag = 3)
public class OpenDrugApplyMessage extends CustomBaseMessage {


    /**
     * Recreates OpenDrugApplyMessage instances from a Parcel.
     */
    public static final Parcelable.Creator<OpenDrugApplyMessage> CREATOR = new Parcelable.Creator<OpenDrugApplyMessage>() {
        @Override
        public OpenDrugApplyMessage createFromParcel(Parcel parcel) {
            return new OpenDrugApplyMessage(parcel);
        }

        @Override
        public OpenDrugApplyMessage[] newArray(int i) {
            return new OpenDrugApplyMessage[i];
        }
    };

    public OpenDrugApplyMessage(Parcel in) {
        super(in);
    }
    /**
     * Passes the raw content bytes to CustomBaseMessage for decoding.
     */
    public OpenDrugApplyMessage(byte[] data) {
        super(data);
    }

}
