/*
 * Handles the "doctorBucketPush" tag. Incoming data from bytes or a Parcel is decoded by
 * CustomBaseMessage, but encode is overridden so any outgoing message of this type carries the
 * same fixed JSON body.
 */
package com.velnovel.fengyouhui.rongcloud;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import io.rong.imlib.MessageTag;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "doctorBucketPush", flag = 3)
public class DoctorBucketPushMessage extends CustomBaseMessage {
    public DoctorBucketPushMessage(byte[] data) {
        super(data);
    }

    public DoctorBucketPushMessage(Parcel in) {
        super(in);
    }

    /**
     * Returns the UTF-8 bytes of a JSON object whose only key, "content", always holds a fixed
     * literal. Nothing read from the instance is included, so decoded fields are not written back
     * when the message is sent.
     */
    @Override
    public byte[] encode() {

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("content", "这是一条消息内容");
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }

        // UTF-8 is a charset every Java platform must support, so the catch and the trailing null
        // return are not reached in practice.
        try {
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Android's Parcel rebuild hook, routed through the Parcel constructor.
     */
    public static final Parcelable.Creator<DoctorBucketPushMessage> CREATOR = new Parcelable.Creator<DoctorBucketPushMessage>() {
        @Override
        public DoctorBucketPushMessage createFromParcel(Parcel source) {
            return new DoctorBucketPushMessage(source);
        }

        @Override
        public DoctorBucketPushMessage[] newArray(int size) {
            return new DoctorBucketPushMessage[size];
        }
    };
}
