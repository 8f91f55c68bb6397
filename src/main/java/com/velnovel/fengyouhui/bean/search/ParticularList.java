/*
 * Mirrors one content item from a search payload: author, title, content type, live state, view
 * count, images, video length and an HTML link. Field names match the JSON keys in the sample
 * below. It is a plain holder with one getter and one setter per field and no logic of its own.
 */
package com.velnovel.fengyouhui.bean.search;

import java.util.List;

public class ParticularList {

    /**
     * authorId : 0
     * contentType : 6
     * id : 704
     * liveState : 3
     * liveTime : null
     * pageView : 601
     * videoLength :
     */

    private String author;
    private int authorId;
    private int contentType;
    private String htmlUrl;
    private int id;
    /**
     * Images are carried both as this single String and as imgList below; the class keeps the two
     * independent and never derives one from the other.
     */
    private String imgs;
    private int liveState;
    /**
     * Typed as Object, matching a sample in which it is null; callers must check for null and for
     * the runtime type before using it.
     */
    private Object liveTime;
    private String masterImg;
    private int pageView;
    private String title;
    /**
     * Held as a String even though it describes a length, and the sample shows it empty, so
     * callers need an empty check before parsing it.
     */
    private String videoLength;
    /**
     * Null until setImgList is called; the setter stores the given list reference, so later
     * changes to that list show through getImgList.
     */
    private List<String> imgList;

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getAuthorId() {
        return authorId;
    }

    public void setAuthorId(int authorId) {
        this.authorId = authorId;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getHtmlUrl() {
        return htmlUrl;
    }

    public void setHtmlUrl(String htmlUrl) {
        this.htmlUrl = htmlUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public int getLiveState() {
        return liveState;
    }

    public void setLiveState(int liveState) {
        this.liveState = liveState;
    }

    public Object getLiveTime() {
        return liveTime;
    }

    public void setLiveTime(Object liveTime) {
        this.liveTime = liveTime;
    }

    public String getMasterImg() {
        return masterImg;
    }

    public void setMasterImg(String masterImg) {
        this.masterImg = masterImg;
    }

    public int getPageView() {
        return pageView;
    }

    public void setPageView(int pageView) {
        this.pageView = pageView;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideoLength() {
        return videoLength;
    }

    public void setVideoLength(String videoLength) {
        this.videoLength = videoLength;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }
}
