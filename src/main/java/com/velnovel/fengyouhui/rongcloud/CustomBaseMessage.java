package com.velnovel.fengyouhui.rongcloud;

import android.os.Parcel;

import com.velnovel.fengyouhui.rongcloud.video.BaseMessage;

/**
 * Base of the custom RongCloud messages in this package. The body is the JSON that BaseMessage reads
 * and writes (showData, msgUid, extra); the handlers read the card data from extra.
 */
public class CustomBaseMessage extends BaseMessage {

    public CustomBaseMessage() {
    }

    public CustomBaseMessage(byte[] data) {
        super(data);
    }

    public CustomBaseMessage(Parcel in) {
        super(in);
    }
}
