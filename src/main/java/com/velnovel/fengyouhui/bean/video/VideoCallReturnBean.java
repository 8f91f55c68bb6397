/*
 * Plain mutable holder for one video-call record: a sign string, numeric video and app ids, string
 * room, stream and user ids, and a status flag. Each getter returns its field as stored and each
 * setter overwrites it, with no checks or conversion.
 */
package com.velnovel.fengyouhui.bean.video;

public class VideoCallReturnBean {

    private String sign;
    private int videoId;
    private String roomId;
    private String streamId;
    private int appId;
    private String userId;
    /**
     * status is a boxed Integer, so it stays null until set, and unboxing it to int before a null
     * check throws NullPointerException; the int fields default to 0 instead.
     */
    private Integer status;//1 进入待接诊视图  0 进入直接建立连接

    public int getAppId() {
        return appId;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getSign() {
        return sign;
    }

    public Integer getStatus() {
        return status;
    }

    public String getStreamId() {
        return streamId;
    }

    public String getUserId() {
        return userId;
    }

    public int getVideoId() {
        return videoId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }
}
