package com.velnovel.fengyouhui.rongcloud;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import io.rong.imlib.MessageTag;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 送心意 success notice; heart_name and heart_price_format are read from extra; the text shown in the chat is "content".
 */
@MessageTag(value = "sendHeartSuccess", flag = 3)
public class SendHeartSuccessMessage extends CustomBaseMessage {

    private String content;

    public SendHeartSuccessMessage(byte[] data) {
        super(data);
        try {
            JSONObject body = new JSONObject(new String(data, "UTF-8"));
            if (body.has("content"))
                content = body.optString("content");
        } catch (JSONException | UnsupportedEncodingException e) {
            Log.e("SendHeartSuccessMessage", "JSONException " + e.getMessage());
        }
    }

    public SendHeartSuccessMessage(Parcel in) {
        super(in);
        content = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(content);
    }

    @Override
    public byte[] encode() {
        try {
            jsonObject.put("content", content);
        } catch (JSONException e) {
            Log.e("SendHeartSuccessMessage", e.getMessage());
        }
        return super.encode();
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public static final Parcelable.Creator<SendHeartSuccessMessage> CREATOR = new Parcelable.Creator<SendHeartSuccessMessage>() {
        @Override
        public SendHeartSuccessMessage createFromParcel(Parcel source) {
            return new SendHeartSuccessMessage(source);
        }

        @Override
        public SendHeartSuccessMessage[] newArray(int size) {
            return new SendHeartSuccessMessage[size];
        }
    };
}
