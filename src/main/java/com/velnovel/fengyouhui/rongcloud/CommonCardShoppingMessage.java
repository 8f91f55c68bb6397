/*
 * Binds the "recommendGoods" message tag to this class. Byte and Parcel input are both passed
 * unchanged to CustomBaseMessage, which owns the parsing and the fields.
 */
package com.velnovel.fengyouhui.rongcloud;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

@MessageTag(value = "recommendGoods", flag = 3)
public class CommonCardShoppingMessage extends CustomBaseMessage {
    /**
     * Entry point for an incoming "recommendGoods" payload; the bytes go to the base class
     * untouched.
     */
    public CommonCardShoppingMessage(byte[] data) {
        super(data);
    }

    public CommonCardShoppingMessage(Parcel in) {
        super(in);
    }

    /**
     * The unmarshalling hook Android looks up by name; newArray only allocates a typed array.
     */
    public static final Parcelable.Creator<CommonCardShoppingMessage> CREATOR = new Parcelable.Creator<CommonCardShoppingMessage>() {
        @Override
        public CommonCardShoppingMessage createFromParcel(Parcel source) {
            return new CommonCardShoppingMessage(source);
        }

        @Override
        public CommonCardShoppingMessage[] newArray(int size) {
            return new CommonCardShoppingMessage[size];
        }
    };
}
