/*
 * Holds one service notification as a content string, a time string and an int id, with plain
 * getters and setters; it is Serializable, so instances can be written to and read back from
 * object streams.
 */
package com.velnovel.fengyouhui.bean.message;

import java.io.Serializable;

/**
 * 服务通知的bean类
 */
public class ServerNoticeBean implements Serializable {
    private static final long serialVersionUID = 1074290797542866534L;

    private String messageContent;
    private String messageTime;
    private int notifyId;

    public String getMessageContent() {
        return messageContent;
    }

    public String getMessageTime() {
        return messageTime;
    }

    public int getNotifyId() {
        return notifyId;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public void setMessageTime(String messageTime) {
        this.messageTime = messageTime;
    }

    public void setNotifyId(int notifyId) {
        this.notifyId = notifyId;
    }
}
