/*
 * Holds a show flag, an id string and an extra string for a chat message, and moves them between
 * fields, UTF-8 JSON bytes and a Parcel. The byte[] constructor and encode form one pair, and the
 * Parcel constructor and writeToParcel form the other, so each pair must agree on keys or on
 * order. Subclasses put their own keys into the jsonObject field before calling encode here, so
 * one JSON object carries both layers.
 */
package com.velnovel.fengyouhui.rongcloud.video;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import io.rong.common.RLog;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseMessage extends MessageContent {


    private static final String TAG = "CustomBaseMessage";

    /**
     * Rebuilds instances through the Parcel constructor, which reads values in the order
     * writeToParcel wrote them.
     */
    public static final Parcelable.Creator<BaseMessage> CREATOR = new Parcelable.Creator<BaseMessage>() {

        @Override
        public BaseMessage createFromParcel(Parcel source) {
            return new BaseMessage(source);
        }

        @Override
        public BaseMessage[] newArray(int size) {
            return new BaseMessage[size];
        }
    };
    public boolean showData;
    public String msgUid;
    public String extra;
    /**
     * Created once per instance and filled only by encode, so repeated encode calls overwrite the
     * same keys.
     */
    public JSONObject jsonObject = new JSONObject();

    public BaseMessage() {
    }

    public BaseMessage(byte[] data) {

        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            // This local object shadows the field, so decoding leaves jsonObject empty. A key that
            // is absent keeps its field at false or null.
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("showData"))
                setShowData(jsonObject.optBoolean("showData"));
            if (jsonObject.has("msgUid"))
                setMsgUid(jsonObject.optString("msgUid"));
            if (jsonObject.has("extra"))
                setExtra(jsonObject.optString("extra"));
        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }

    }

    /**
     * Reads the boolean, then msgUid, then extra. Changing this order without changing
     * writeToParcel shifts every later value, including those a subclass reads after super(in).
     */
    public BaseMessage(Parcel in) {
        setShowData(in.readBoolean());
        setMsgUid(in.readString());
        setExtra(in.readString());
    }

    public BaseMessage(String extra) {
        this.extra = extra;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBoolean(showData);
        dest.writeString(msgUid);
        dest.writeString(extra);
    }

    @Override
    public byte[] encode() {


        try {
            // On Android, put with a null value removes the key. A null msgUid or extra is
            // therefore left out of the JSON and decodes back as null.
            jsonObject.put("showData", isShowData());
            jsonObject.put("msgUid", getMsgUid());
            jsonObject.put("extra", getExtra());
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        String encodeStr = jsonObject.toString();
        try {
            byte[] bytes = encodeStr.getBytes("UTF-8");
            return bytes;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // Returns null instead of bytes when UTF-8 encoding is unavailable.
            return null;
        }
    }

    public boolean isShowData() {
        return showData;
    }

    public void setShowData(boolean showData) {
        this.showData = showData;
    }

    public String getMsgUid() {
        return msgUid;
    }

    public void setMsgUid(String msgUid) {
        this.msgUid = msgUid;
    }

    @Override
    public String getExtra() {
        return extra;
    }

    @Override
    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * Copies each element's string form into a new list. A null array gives an empty list, and an
     * element whose getString throws is skipped, so the list can be shorter than the array.
     */
    public List<String> jsonArrayToList(JSONArray arrayList) {
        List<String> list = new ArrayList<>();
        if (arrayList != null) {
            int len = arrayList.length();
            for (int i = 0; i < len; i++) {
                try {
                    list.add(arrayList.getString(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
        return list;
    }
}
