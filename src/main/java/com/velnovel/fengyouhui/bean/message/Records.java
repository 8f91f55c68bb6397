/*
 * Carries the fields of a single notice entry: ids, titles, texts, several time strings and jump
 * settings. Every getter returns its field unchanged and every setter replaces it, so the class
 * adds no rules of its own, and unset numbers read as 0 and unset strings as null.
 */
package com.velnovel.fengyouhui.bean.message;

/**
 * 新公告消息列表类
 */
public class Records {
    private int id;//公告id
    /**
     * Plain int with no range check; any value passed to setJumpType is kept.
     */
    private int jumpType;//跳转类型
    /**
     * Kept apart from readStatus below; neither setter touches the other, so the two can disagree.
     */
    private int unread;//公告是否已读
    private String content;//内容
    private String jumpUrl;//跳转地址
    /**
     * pushTime, pushTimeDate and sendTime are three independent strings; none is parsed or
     * checked, so their format is whatever the setter was given.
     */
    private String pushTime;//推送时间
    private String pushTimeDate;//推送时间
    private String sendTime;//推送时间
    private String subTitle;//副标题
    private String title;//标题
    /**
     * titleSub and subTitle are distinct fields; filling one does not fill the other.
     */
    private String titleSub;//标题
    private String wxAppId;
    private String summary;//简介
    private String parameterJump;//参数跳转
    private String banner;
    /**
     * jumpParam, parameterJump, jumpUrl and urlJump are all separate strings with no link between
     * them, so code that reads one must know which one the source sets.
     */
    private String jumpParam;//跳转参数
    /**
     * Defaults to 0 when never set, the same as unread.
     */
    private int readStatus;
    private String urlJump;

    public String getBanner() {
        return banner;
    }

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    public String getJumpParam() {
        return jumpParam;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getParameterJump() {
        return parameterJump;
    }

    public String getPushTime() {
        return pushTime;
    }

    public String getPushTimeDate() {
        return pushTimeDate;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleSub() {
        return titleSub;
    }

    public int getUnread() {
        return unread;
    }

    public String getUrlJump() {
        return urlJump;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setJumpParam(String jumpParam) {
        this.jumpParam = jumpParam;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setParameterJump(String parameterJump) {
        this.parameterJump = parameterJump;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

    public void setPushTimeDate(String pushTimeDate) {
        this.pushTimeDate = pushTimeDate;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleSub(String titleSub) {
        this.titleSub = titleSub;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public void setUrlJump(String urlJump) {
        this.urlJump = urlJump;
    }

    public void setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
    }
}
