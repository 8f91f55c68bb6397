/*
 * Holds a type code, a brief text, an id, a send-time string and an unread value as a mutable bean
 * whose getters and setters pass values straight through.
 */
package com.velnovel.fengyouhui.bean.message;

/**
 * 顶部的聊天消息列表类
 */
public class TopSystemMessageBean {


    private int chatAnotherUserType;//类型
    private String contentBrief;//内容简介
    private int id;//id
    private String sendTime;//推送时间
    /**
     * An int, not a boolean, so callers decide what non-zero values mean; it reads 0 until
     * setUnread is called.
     */
    private int unread;

    public int getChatAnotherUserType() {
        return chatAnotherUserType;
    }

    public String getContentBrief() {
        return contentBrief;
    }

    public int getId() {
        return id;
    }

    public String getSendTime() {
        return sendTime;
    }

    public int getUnread() {
        return unread;
    }

    public void setChatAnotherUserType(int chatAnotherUserType) {
        this.chatAnotherUserType = chatAnotherUserType;
    }

    public void setContentBrief(String contentBrief) {
        this.contentBrief = contentBrief;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }
}
