package com.velnovel.fengyouhui.rongcloud;

import android.os.Parcel;
import android.util.Log;

import com.velnovel.fengyouhui.rongcloud.video.BaseMessage;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the custom RongCloud messages in this package. The body is the JSON that BaseMessage reads
 * and writes (showData, msgUid, extra) plus the text "content" the chat shows; the handlers read the
 * card data from extra.
 */
public class CustomBaseMessage extends BaseMessage {

    private String content;

    public CustomBaseMessage() {
    }

    public CustomBaseMessage(byte[] data) {
        super(data);
        try {
            JSONObject body = new JSONObject(new String(data, "UTF-8"));
            if (body.has("content"))
                content = body.optString("content");
        } catch (JSONException | UnsupportedEncodingException e) {
            Log.e("CustomBaseMessage", "JSONException " + e.getMessage());
        }
    }

    public CustomBaseMessage(Parcel in) {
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
            Log.e("CustomBaseMessage", e.getMessage());
        }
        return super.encode();
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
