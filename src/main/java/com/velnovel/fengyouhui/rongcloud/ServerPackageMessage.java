/*
 * Declares a RongCloud custom message registered under the tag "serverPack". It relies on
 * CustomBaseMessage for its content and adds only the tag and a Parcelable creator.
 */
package com.velnovel.fengyouhui.rongcloud;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

/**
 * 推送服务包消息
 */
@MessageTag(value = "serverPack", flag = 3)
public class ServerPackageMessage extends CustomBaseMessage {

    /**
     * Rebuilds parcels as ServerPackageMessage so receivers can tell the subtype apart.
     */
    public static final Parcelable.Creator<ServerPackageMessage> CREATOR = new Parcelable.Creator<ServerPackageMessage>() {
        @Override
        public ServerPackageMessage createFromParcel(Parcel parcel) {
            return new ServerPackageMessage(parcel);
        }

        @Override
        public ServerPackageMessage[] newArray(int i) {
            return new ServerPackageMessage[i];
        }
    };

    public ServerPackageMessage(Parcel in) {
        super(in);
    }
    /**
     * The received byte payload is turned into content by CustomBaseMessage.
     */
    public ServerPackageMessage(byte[] data) {
        super(data);
    }

}
