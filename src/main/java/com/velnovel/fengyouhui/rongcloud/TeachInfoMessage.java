package com.velnovel.fengyouhui.rongcloud;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import io.rong.imlib.MessageTag;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 患教资料 card; the card fields are read from extra; the text shown in the chat is "content".
 */
@MessageTag(value = "teachInfo", flag = 3)
public class TeachInfoMessage extends CustomBaseMessage {

    private String content;

    public TeachInfoMessage(byte[] data) {
        super(data);
        try {
            JSONObject body = new JSONObject(new String(data, "UTF-8"));
            if (body.has("content"))
                content = body.optString("content");
        } catch (JSONException | UnsupportedEncodingException e) {
            Log.e("TeachInfoMessage", "JSONException " + e.getMessage());
        }
    }

    public TeachInfoMessage(Parcel in) {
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
            Log.e("TeachInfoMessage", e.getMessage());
        }
        return super.encode();
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public static final Parcelable.Creator<TeachInfoMessage> CREATOR = new Parcelable.Creator<TeachInfoMessage>() {
        @Override
        public TeachInfoMessage createFromParcel(Parcel source) {
            return new TeachInfoMessage(source);
        }

        @Override
        public TeachInfoMessage[] newArray(int size) {
            return new TeachInfoMessage[size];
        }
    };
}
