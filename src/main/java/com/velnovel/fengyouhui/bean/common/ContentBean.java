/*
 * Holds one content item as plain mutable data: identity, title and author text, image and page
 * addresses, engagement counters, and video or live-broadcast state. Each getter only returns its
 * field and each setter only assigns it, with no validation, defaults or derived values, so any
 * field left unset stays null, 0 or false. The class implements Serializable, so instances can go
 * through Java serialization under the declared version id.
 */
package com.velnovel.fengyouhui.bean.common;

import java.io.Serializable;
import java.util.List;

public class ContentBean implements Serializable{
    /**
     * Fixed serialization version id; keeping it lets earlier serialized instances load after
     * compatible field changes, while changing it makes them fail with an InvalidClassException.
     */
    private static final long serialVersionUID = -4354831977294531565L;
    private int id;
    private String img;
    private String title;
    private String author;
    private String topicName;
    /**
     * Plain int code with no checks here; any value set, including negative ones, comes back
     * unchanged.
     */
    private int contentType;
    private String tagName;
    private int viewNum;
    /**
     * Independent of htmlUrl; neither accessor falls back to the other when one is null.
     */
    private String url;
    private int followNum;
    private int dynamicNum;
    private int zanNum;
    private int pageView;
    /**
     * The setter stores the caller's list reference and the getter hands back that same reference,
     * so changes made to the list through either side show up in this bean.
     */
    private List<String> imgList;
    /**
     * Kept apart from liveStatus; the two ints are set and read independently, and nothing here
     * keeps them in agreement.
     */
    private int vedio_live_status;
    private String contentId;
    /**
     * Exposed through isH5 and setH5, the boolean-property form, so bean tooling sees a property
     * named h5.
     */
    private boolean h5;
    /**
     * 视频长度
     * */
    private String videoLength;
    /**
     * 直播状态
     * */
    private int liveStatus;
    //直播开始时间
    private String liveTime;
    //网页地址
    private String htmlUrl;
    private int commentNum;

    private String content;
    /**
     * Accessor names keep the field's underscore, so bean tooling sees the property as
     * vedio_live_status.
     */
    public int getVedio_live_status() {
        return vedio_live_status;
    }

    public void setVedio_live_status(int vedio_live_status) {
        this.vedio_live_status = vedio_live_status;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getVideoLength() {
        return videoLength;
    }

    public boolean isH5() {
        return h5;
    }

    public void setH5(boolean h5) {
        this.h5 = h5;
    }

    public void setVideoLength(String videoLength) {
        this.videoLength = videoLength;
    }

    public int getPageView() {
        return pageView;
    }

    public void setPageView(int pageView) {
        this.pageView = pageView;
    }

    public int getZanNum() {
        return zanNum;
    }

    public void setZanNum(int zanNum) {
        this.zanNum = zanNum;
    }

    public int getFollowNum() {
        return followNum;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
    }

    public int getDynamicNum() {
        return dynamicNum;
    }

    public void setDynamicNum(int dynamicNum) {
        this.dynamicNum = dynamicNum;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public int getViewNum() {
        return viewNum;
    }

    public void setViewNum(int viewNum) {
        this.viewNum = viewNum;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public String getLiveTime() {
        return liveTime;
    }

    public void setLiveTime(String liveTime) {
        this.liveTime = liveTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getHtmlUrl() {
        return htmlUrl;
    }

    public void setHtmlUrl(String htmlUrl) {
        this.htmlUrl = htmlUrl;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
