package com.velnovel.fengyouhui.rongcloud;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import io.rong.imlib.MessageTag;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 药店导航 card; the card fields are read from extra; the text shown in the chat is "content".
 */
@MessageTag(value = "drugStoreNav", flag = 3)
public class DrugStoreNavMessage extends CustomBaseMessage {

    private String content;

    public DrugStoreNavMessage(byte[] data) {
        super(data);
        try {
            JSONObject body = new JSONObject(new String(data, "UTF-8"));
            if (body.has("content"))
                content = body.optString("content");
        } catch (JSONException | UnsupportedEncodingException e) {
            Log.e("DrugStoreNavMessage", "JSONException " + e.getMessage());
        }
    }

    public DrugStoreNavMessage(Parcel in) {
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
            Log.e("DrugStoreNavMessage", e.getMessage());
        }
        return super.encode();
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public static final Parcelable.Creator<DrugStoreNavMessage> CREATOR = new Parcelable.Creator<DrugStoreNavMessage>() {
        @Override
        public DrugStoreNavMessage createFromParcel(Parcel source) {
            return new DrugStoreNavMessage(source);
        }

        @Override
        public DrugStoreNavMessage[] newArray(int size) {
            return new DrugStoreNavMessage[size];
        }
    };
}
