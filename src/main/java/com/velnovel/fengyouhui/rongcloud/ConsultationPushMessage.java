/*
 * Handles RongCloud messages tagged "consultationPush". Decoding from bytes or a Parcel goes
 * through CustomBaseMessage, while encode is overridden so sending always produces the same fixed
 * JSON payload.
 */
package com.velnovel.fengyouhui.rongcloud;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import io.rong.imlib.MessageTag;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "consultationPush", flag = 3)
public class ConsultationPushMessage extends CustomBaseMessage {

    public ConsultationPushMessage(byte[] data) {
        super(data);
    }
    /**
     * Builds a JSON object with a single "content" key holding a fixed literal and returns its
     * UTF-8 bytes. No instance state feeds into it, so every outgoing message of this type carries
     * identical content.
     */
    @Override
    public byte[] encode() {

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("content", "这是一条消息内容");
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }

        // Every Java platform must support UTF-8, so this catch and the null return after it are
        // not reached in practice.
        try {
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public ConsultationPushMessage(Parcel in) {
        super(in);
    }



    /**
     * Android's unmarshalling hook; it rebuilds through the Parcel constructor.
     */
    public static final Parcelable.Creator<ConsultationPushMessage> CREATOR = new Parcelable.Creator<ConsultationPushMessage>() {
        @Override
        public ConsultationPushMessage createFromParcel(Parcel source) {
            return new ConsultationPushMessage(source);
        }

        @Override
        public ConsultationPushMessage[] newArray(int size) {
            return new ConsultationPushMessage[size];
        }
    };
}
