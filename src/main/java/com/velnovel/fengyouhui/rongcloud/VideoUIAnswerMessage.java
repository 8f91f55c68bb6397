/*
 * Holds the data for a video call answer as a plain Parcelable: an operation type, a room id and a
 * video id. writeToParcel and the Parcel constructor must keep the same field order, int operType
 * first, then roomId, then videoId.
 */
package com.velnovel.fengyouhui.rongcloud;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoUIAnswerMessage implements Parcelable {
    public static final Creator<VideoUIAnswerMessage> CREATOR = new Creator<VideoUIAnswerMessage>() {
        @Override
        public VideoUIAnswerMessage createFromParcel(Parcel parcel) {
            return new VideoUIAnswerMessage(parcel);
        }

        @Override
        public VideoUIAnswerMessage[] newArray(int i) {
            return new VideoUIAnswerMessage[i];
        }
    };

    private int operType;
    private String roomId;
    private String videoId;

    public String getRoomId() {
        return roomId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public VideoUIAnswerMessage() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.operType);
        parcel.writeString(this.roomId);
        parcel.writeString(this.videoId);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Changing one side without
     * the other would misalign every later field.
     */
    protected VideoUIAnswerMessage(Parcel in) {
        this.operType = in.readInt();
        this.roomId = in.readString();
        this.videoId = in.readString();
    }


}
