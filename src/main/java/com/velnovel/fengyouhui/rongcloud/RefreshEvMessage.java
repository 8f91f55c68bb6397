package com.velnovel.fengyouhui.rongcloud;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

/**
 * Tells an open consult screen to reload; like the other custom messages it reaches the screen
 * through EventBus. Flag 0: neither stored nor counted.
 */
@MessageTag(value = "refreshEv", flag = 0)
public class RefreshEvMessage extends CustomBaseMessage {
    public RefreshEvMessage(byte[] data) {
        super(data);
    }

    public RefreshEvMessage(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<RefreshEvMessage> CREATOR = new Parcelable.Creator<RefreshEvMessage>() {
        @Override
        public RefreshEvMessage createFromParcel(Parcel source) {
            return new RefreshEvMessage(source);
        }

        @Override
        public RefreshEvMessage[] newArray(int size) {
            return new RefreshEvMessage[size];
        }
    };
}
