/*
 * Holds one message row as plain accessors with no logic: send time, icon, brief content, the
 * sysMsgType and totalType codes, an unread value, a URL and an id.
 */
package com.velnovel.fengyouhui.bean.message;

public class DepartMessageBean {

    /**
     * Kept as a String, so no date parsing happens here, and sorting by it compares text rather
     * than time.
     */
    private String sendTime;
    private String sysMsgIcon;
    private String contentBrief;
    private int sysMsgType;
    private int totalType;
    private int unread;
    private String url;
    /**
     * Boxed Long, so it stays null when never set; assigning getId() to a primitive long then
     * throws NullPointerException.
     */
    private Long id;

    public String getContentBrief() {
        return contentBrief;
    }

    public Long getId() {
        return id;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getSysMsgIcon() {
        return sysMsgIcon;
    }

    public int getSysMsgType() {
        return sysMsgType;
    }

    public int getTotalType() {
        return totalType;
    }

    public int getUnread() {
        return unread;
    }

    public String getUrl() {
        return url;
    }

    public void setContentBrief(String contentBrief) {
        this.contentBrief = contentBrief;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public void setSysMsgIcon(String sysMsgIcon) {
        this.sysMsgIcon = sysMsgIcon;
    }

    public void setSysMsgType(int sysMsgType) {
        this.sysMsgType = sysMsgType;
    }

    public void setTotalType(int totalType) {
        this.totalType = totalType;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
