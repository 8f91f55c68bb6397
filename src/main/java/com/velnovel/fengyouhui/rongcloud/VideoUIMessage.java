/*
 * Holds video call UI state as a Parcelable: an operation type, whether the call screen is shown,
 * and the room and video ids. Values are filled through setters and moved as a parcel, and
 * writeToParcel and the protected constructor share one fixed field order.
 */
package com.velnovel.fengyouhui.rongcloud;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoUIMessage implements Parcelable {
    public static final Creator<VideoUIMessage> CREATOR = new Creator<VideoUIMessage>() {
        @Override
        public VideoUIMessage createFromParcel(Parcel parcel) {
            return new VideoUIMessage(parcel);
        }

        @Override
        public VideoUIMessage[] newArray(int i) {
            return new VideoUIMessage[i];
        }
    };

    private int operType;
    private boolean showCallUi;
    private String roomId;
    private String videoId;

    public int getOperType() {
        return operType;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getVideoId() {
        return videoId;
    }

    public boolean isShowCallUi() {
        return showCallUi;
    }

    public void setOperType(int operType) {
        this.operType = operType;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setShowCallUi(boolean showCallUi) {
        this.showCallUi = showCallUi;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public VideoUIMessage() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.operType);
        // The boolean travels as a single byte, 1 for true and 0 for false. The reader treats any
        // non-zero byte as true.
        parcel.writeByte(showCallUi ? (byte) 1 : (byte) 0);
        parcel.writeString(this.roomId);
        parcel.writeString(this.videoId);
    }

    /**
     * Must read in the same order as writeToParcel: int, byte, string, string. For example, adding
     * a field only to writeToParcel would make roomId read the wrong bytes.
     */
    protected VideoUIMessage(Parcel in) {
        this.operType = in.readInt();
        this.showCallUi = in.readByte() != 0;
        this.roomId = in.readString();
        this.videoId = in.readString();
    }


}
