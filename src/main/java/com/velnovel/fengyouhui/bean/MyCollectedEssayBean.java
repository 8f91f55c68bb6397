/*
 * Serializable collected-article record: id, view count, title, jump URL, summary, author and
 * three thumbnail forms. Accessors store and return values unchanged, and the thumbnail fields are
 * independent.
 */
package com.velnovel.fengyouhui.bean;

import java.io.Serializable;
import java.util.List;

public class MyCollectedEssayBean implements Serializable{

    /**
     * articleId and viewPv are ints, so both read 0 when never set.
     */
    private int articleId;
    private int viewPv;
    private String title;
    private String jumpUrl;
    private String summary;
    private String author;
    /**
     * thumbnailUrlStr, firstThumbnailUrl and topThreeThumbnailUrlArr are set separately; none is
     * computed from another, so they can disagree.
     */
    private String thumbnailUrlStr;
    private String firstThumbnailUrl;
    /**
     * Any list length is accepted; nothing here limits it to three entries or fills in a default.
     */
    private List<String> topThreeThumbnailUrlArr;

    public int getArticleId() {
        return articleId;
    }

    public String getAuthor() {
        return author;
    }

    public String getFirstThumbnailUrl() {
        return firstThumbnailUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getSummary() {
        return summary;
    }

    public String getThumbnailUrlStr() {
        return thumbnailUrlStr;
    }

    public String getTitle() {
        return title;
    }

    public int getViewPv() {
        return viewPv;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setFirstThumbnailUrl(String firstThumbnailUrl) {
        this.firstThumbnailUrl = firstThumbnailUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setThumbnailUrlStr(String thumbnailUrlStr) {
        this.thumbnailUrlStr = thumbnailUrlStr;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setViewPv(int viewPv) {
        this.viewPv = viewPv;
    }

    /**
     * Returns the stored list itself, so changes made through it change this object's state.
     */
    public List<String> getTopThreeThumbnailUrlArr() {
        return topThreeThumbnailUrlArr;
    }

    public void setTopThreeThumbnailUrlArr(List<String> topThreeThumbnailUrlArr) {
        this.topThreeThumbnailUrlArr = topThreeThumbnailUrlArr;
    }
}
