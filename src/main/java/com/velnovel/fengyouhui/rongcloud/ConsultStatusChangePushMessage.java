/*
 * Binds the "consultStatusChangePush" tag to this class. The bytes and Parcel constructors add
 * nothing and delegate to CustomBaseMessage, so the shared base class decides what the payload
 * carries.
 */
package com.velnovel.fengyouhui.rongcloud;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

@MessageTag(value = "consultStatusChangePush", flag = 3)
public class ConsultStatusChangePushMessage extends CustomBaseMessage {
    /**
     * Takes the received payload bytes and passes them to the base class for decoding.
     */
    public ConsultStatusChangePushMessage(byte[] data) {
        super(data);
    }

    public ConsultStatusChangePushMessage(Parcel in) {
        super(in);
    }

    /**
     * Android rebuilds instances through this field; createFromParcel calls the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<ConsultStatusChangePushMessage> CREATOR = new Parcelable.Creator<ConsultStatusChangePushMessage>() {
        @Override
        public ConsultStatusChangePushMessage createFromParcel(Parcel source) {
            return new ConsultStatusChangePushMessage(source);
        }

        @Override
        public ConsultStatusChangePushMessage[] newArray(int size) {
            return new ConsultStatusChangePushMessage[size];
        }
    };
}
