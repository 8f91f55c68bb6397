package com.velnovel.fengyouhui.rongcloud;

import android.os.Parcel;

import com.velnovel.fengyouhui.rongcloud.video.BaseMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Base of the custom RongCloud messages in this package. The body is the JSON that BaseMessage reads
 * and writes (showData, msgUid, extra); the handlers read the card data from extra, and the
 * message lists show the body's "content" text.
 */
public class CustomBaseMessage extends BaseMessage {

    private String content;

    public CustomBaseMessage() {
    }

    public CustomBaseMessage(byte[] data) {
        super(data);
        try {
            JSONObject body = new JSONObject(new String(data, StandardCharsets.UTF_8));
            if (body.has("content"))
                content = body.optString("content");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public CustomBaseMessage(Parcel in) {
        super(in);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
