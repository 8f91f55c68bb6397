/*
 * Defines the RongCloud custom message tagged "trtcCall" for video call state. It carries a doctor
 * name and avatar url, an operate type, a video id and a local-event flag, each exposed through a
 * plain getter and setter. Parcel and byte-array decoding are passed to CustomBaseMessage. The
 * no-argument constructor lets code create an instance and fill it through the setters.
 */
package com.velnovel.fengyouhui.rongcloud;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

/**
 * 视频通话消息类
 */
@MessageTag(value = "trtcCall", flag = 3)
public class VideoCallMessage extends CustomBaseMessage {
    public static final Parcelable.Creator<VideoCallMessage> CREATOR = new Parcelable.Creator<VideoCallMessage>() {
        @Override
        public VideoCallMessage createFromParcel(Parcel parcel) {
            return new VideoCallMessage(parcel);
        }

        @Override
        public VideoCallMessage[] newArray(int i) {
            return new VideoCallMessage[i];
        }
    };

    /**
     * None of the shown constructors assign these fields, so they stay null, 0 or false until a
     * setter is called.
     */
    private String doctorName;
    private String doctorHeaderUrl;
    private int operateType;
    private String videoId;
    private boolean isLocalEvent;

    public String getDoctorHeaderUrl() {
        return doctorHeaderUrl;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public int getOperateType() {
        return operateType;
    }

    public String getVideoId() {
        return videoId;
    }

    public boolean isLocalEvent() {
        return isLocalEvent;
    }

    public void setDoctorHeaderUrl(String doctorHeaderUrl) {
        this.doctorHeaderUrl = doctorHeaderUrl;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setLocalEvent(boolean localEvent) {
        isLocalEvent = localEvent;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    /**
     * Leaves every field at its default, so values come only from the setters.
     */
    public VideoCallMessage() {
    }

    public VideoCallMessage(Parcel in) {
        super(in);
    }
    public VideoCallMessage(byte[] data) {
        super(data);
    }

}
