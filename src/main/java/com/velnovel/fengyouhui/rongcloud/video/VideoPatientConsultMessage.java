/*
 * Extends the base message with fourteen call-setup fields: room and stream ids, an int appId,
 * ring and send times, doctor and user names and avatars, user ids, signatures and a call type.
 * These travel through the same JSON and Parcel paths as the base fields. Decoding runs the base
 * constructor on the same bytes and then reparses them for its own keys. Encoding puts its keys
 * into the inherited jsonObject and then hands off to the base encode, which adds the base keys
 * and serializes the whole object. Parcel writing puts the base fields first and these after them,
 * and the Parcel constructor reads them back in that same order.
 */
package com.velnovel.fengyouhui.rongcloud.video;

import android.os.Parcel;

import io.rong.common.RLog;
import io.rong.imlib.MessageTag;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The MessageTag annotation gives the message library this type's identifier and its counted and
 * persisted flags.
 */
@MessageTag(value = "MC:OldMsgTrtc",flag = MessageTag.ISCOUNTED|MessageTag.ISPERSISTED)
public class VideoPatientConsultMessage extends BaseMessage{
    private static final String TAG = "VideoPatientConsultMessage";

    /**
     * Recreates messages from a Parcel through the Parcel constructor, so the subclass fields come
     * back with the base fields.
     */
    public static final Creator<VideoPatientConsultMessage> CREATOR = new Creator<VideoPatientConsultMessage>() {
        @Override
        public VideoPatientConsultMessage createFromParcel(Parcel source) {
            return new VideoPatientConsultMessage(source);
        }
        @Override
        public VideoPatientConsultMessage[] newArray(int size) {
            return new VideoPatientConsultMessage[size];
        }
    };

    /**
     * Every field below is optional in the JSON: a missing key leaves it null, or 0 for appId.
     */
    private String strRoomId;
    private String streamId;
    private int appId;
    private String ringTime;
    private String sendTime;
    private String doctorName;
    private String doctorAvatar;
    private String userName;
    private String userAvatar;
    private String docUserId;
    private String docSign;
    private String patientUserId;
    private String patientSign;
    private String videoCallType;

    /**
     * Static factory that forwards all fifteen arguments unchanged to the full constructor. msgUid
     * and showData keep their defaults of null and false.
     */
    public static VideoPatientConsultMessage obtain(String strRoomId, String streamId,
                                                int appId,
                                                String ringTime,
                                                String sendTime,
                                                String doctorName,
                                                String doctorAvatar,
                                                String userName,
                                                String userAvatar,
                                                String docUserId,
                                                String docSign,
                                                String patientUserId,
                                                String patientSign,
                                                String videoCallType,
                                                String extra) {
        return new VideoPatientConsultMessage(strRoomId, streamId, appId, ringTime, sendTime, doctorName, doctorAvatar
                , userName, userAvatar, docUserId, docSign, patientUserId, patientSign,
                videoCallType, extra);
    }

    /**
     * Assigns extra directly on the inherited field rather than through the base String
     * constructor. The implicit base constructor still creates the shared jsonObject that encode
     * needs.
     */
    public VideoPatientConsultMessage(String strRoomId, String streamId, int appId, String ringTime, String sendTime, String doctorName,
                                  String doctorAvatar, String userName, String userAvatar, String docUserId, String docSign, String patientUserId,
                                  String patientSign, String videoCallType, String extra) {
        this.strRoomId = strRoomId;
        this.streamId = streamId;
        this.appId = appId;
        this.ringTime = ringTime;
        this.sendTime = sendTime;
        this.doctorName = doctorName;
        this.doctorAvatar = doctorAvatar;
        this.userName = userName;
        this.userAvatar=userAvatar;
        this.docUserId = docUserId;
        this.docSign = docSign;
        this.patientUserId = patientUserId;
        this.patientSign = patientSign;
        this.videoCallType = videoCallType;
        this.extra=extra;
    }

    public VideoPatientConsultMessage(byte[] data) {
        // The base constructor decodes these same bytes first for showData, msgUid and extra, so
        // the bytes are parsed twice.
        super(data);
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            // Only this constructor call can throw here, because the opt methods return defaults
            // instead. On malformed text every subclass field stays at its default and the error
            // is only logged.
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("strRoomId"))
                setStrRoomId(jsonObject.optString("strRoomId"));
            if (jsonObject.has("streamId"))
                setStreamId(jsonObject.optString("streamId"));
            // optInt turns a numeric string such as "1400" into 1400, and it returns 0 when the
            // value cannot be read as a number.
            if (jsonObject.has("appId"))
                setAppId(jsonObject.optInt("appId"));
            if (jsonObject.has("ringTime"))
                setRingTime(jsonObject.optString("ringTime"));
            if (jsonObject.has("sendTime"))
                setSendTime(jsonObject.optString("sendTime"));
            if (jsonObject.has("doctorName"))
                setDoctorName(jsonObject.optString("doctorName"));
            if (jsonObject.has("doctorAvatar"))
                setDoctorAvatar(jsonObject.optString("doctorAvatar"));
            if (jsonObject.has("userName"))
                setUserName(jsonObject.optString("userName"));
            if (jsonObject.has("userAvatar"))
                setUserAvatar(jsonObject.optString("userAvatar"));
            if (jsonObject.has("docUserId"))
                setDocUserId(jsonObject.optString("docUserId"));
            if (jsonObject.has("docSign"))
                setDocSign(jsonObject.optString("docSign"));
            if (jsonObject.has("patientUserId"))
                setPatientUserId(jsonObject.optString("patientUserId"));
            if (jsonObject.has("patientSign"))
                setPatientSign(jsonObject.optString("patientSign"));
            if (jsonObject.has("videoCallType"))
                setVideoCallType(jsonObject.optString("videoCallType"));
        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }

    }

    public VideoPatientConsultMessage(Parcel in) {
        // super(in) must come first because writeToParcel writes the base fields before these. The
        // reads below then follow the exact write order, with appId as the only int.
        super(in);
        setStrRoomId(in.readString());
        setStreamId(in.readString());
        setAppId(in.readInt());
        setRingTime(in.readString());
        setSendTime(in.readString());
        setDoctorName(in.readString());
        setDoctorAvatar(in.readString());
        setUserName(in.readString());
        setUserAvatar(in.readString());
        setDocUserId(in.readString());
        setDocSign(in.readString());
        setPatientUserId(in.readString());
        setPatientSign(in.readString());
        setVideoCallType(in.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first to match the Parcel constructor. A new field has to be added at the
        // same position in both methods.
        super.writeToParcel(dest, flags);
        dest.writeString(strRoomId);
        dest.writeString(streamId);
        dest.writeInt(appId);
        dest.writeString(ringTime);
        dest.writeString(sendTime);
        dest.writeString(doctorName);
        dest.writeString(doctorAvatar);
        dest.writeString(userName);
        dest.writeString(userAvatar);
        dest.writeString(docUserId);
        dest.writeString(docSign);
        dest.writeString(patientUserId);
        dest.writeString(patientSign);
        dest.writeString(videoCallType);
    }

    @Override
    public byte[] encode() {

        // Puts this class's keys into the inherited jsonObject. A null value drops its key, so a
        // null doctorName produces JSON without doctorName and decodes back to null. appId is
        // always written as a number.
        try {
            jsonObject.put("strRoomId", getStrRoomId());
            jsonObject.put("streamId", getStreamId());
            jsonObject.put("appId", getAppId());
            jsonObject.put("ringTime", getRingTime());
            jsonObject.put("sendTime", getSendTime());
            jsonObject.put("doctorName", getDoctorName());
            jsonObject.put("doctorAvatar", getDoctorAvatar());
            jsonObject.put("userName", getUserName());
            jsonObject.put("userAvatar", getUserAvatar());
            jsonObject.put("docUserId", getDocUserId());
            jsonObject.put("docSign", getDocSign());
            jsonObject.put("patientUserId", getPatientUserId());
            jsonObject.put("patientSign", getPatientSign());
            jsonObject.put("videoCallType", getVideoCallType());
        } catch (Exception e) {
        }
        // Runs even if a put above threw, because the exception is discarded. The bytes then hold
        // every key set before the failure plus the three base keys.
        return super.encode();
    }

    /**
     * Plain accessors with no checks. The decode constructors assign through the setters, so
     * changing a setter also changes both decode paths.
     */
    public int getAppId() {
        return appId;
    }

    public String getDocSign() {
        return docSign;
    }

    public String getDocUserId() {
        return docUserId;
    }

    public String getDoctorAvatar() {
        return doctorAvatar;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getPatientSign() {
        return patientSign;
    }

    public String getPatientUserId() {
        return patientUserId;
    }

    public String getRingTime() {
        return ringTime;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getStrRoomId() {
        return strRoomId;
    }

    public String getStreamId() {
        return streamId;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserName() {
        return userName;
    }

    public String getVideoCallType() {
        return videoCallType;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setDocSign(String docSign) {
        this.docSign = docSign;
    }

    public void setDocUserId(String docUserId) {
        this.docUserId = docUserId;
    }

    public void setDoctorAvatar(String doctorAvatar) {
        this.doctorAvatar = doctorAvatar;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setPatientSign(String patientSign) {
        this.patientSign = patientSign;
    }

    public void setPatientUserId(String patientUserId) {
        this.patientUserId = patientUserId;
    }

    public void setRingTime(String ringTime) {
        this.ringTime = ringTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public void setStrRoomId(String strRoomId) {
        this.strRoomId = strRoomId;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVideoCallType(String videoCallType) {
        this.videoCallType = videoCallType;
    }
}
