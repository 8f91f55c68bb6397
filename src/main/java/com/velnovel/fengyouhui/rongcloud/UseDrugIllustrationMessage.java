package com.velnovel.fengyouhui.rongcloud;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import io.rong.imlib.MessageTag;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用药说明 card; the card fields are read from extra; the text shown in the chat is "content".
 */
@MessageTag(value = "useDrugIllustration", flag = 3)
public class UseDrugIllustrationMessage extends CustomBaseMessage {

    private String content;

    public UseDrugIllustrationMessage(byte[] data) {
        super(data);
        try {
            JSONObject body = new JSONObject(new String(data, "UTF-8"));
            if (body.has("content"))
                content = body.optString("content");
        } catch (JSONException | UnsupportedEncodingException e) {
            Log.e("UseDrugIllustrationMessage", "JSONException " + e.getMessage());
        }
    }

    public UseDrugIllustrationMessage(Parcel in) {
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
            Log.e("UseDrugIllustrationMessage", e.getMessage());
        }
        return super.encode();
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public static final Parcelable.Creator<UseDrugIllustrationMessage> CREATOR = new Parcelable.Creator<UseDrugIllustrationMessage>() {
        @Override
        public UseDrugIllustrationMessage createFromParcel(Parcel source) {
            return new UseDrugIllustrationMessage(source);
        }

        @Override
        public UseDrugIllustrationMessage[] newArray(int size) {
            return new UseDrugIllustrationMessage[size];
        }
    };
}
