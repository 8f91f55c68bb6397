/*
 * Holds one article entry with its url, image, title, illness name and view count, all as Strings,
 * plus an int itemType.
 */
package com.velnovel.fengyouhui.bean.classroom;

import java.io.Serializable;

public class IllnessArticleBean implements Serializable {
    private String url;
    private String img;
    private String title;
    private String illnessName;
    /**
     * viewNum is a String, so the count is shown exactly as given and must be parsed before any
     * arithmetic.
     */
    private String viewNum;
    /**
     * itemType is an int with no named values here; unset it reads 0.
     */
    private int itemType;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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

    public String getIllnessName() {
        return illnessName;
    }

    public void setIllnessName(String illnessName) {
        this.illnessName = illnessName;
    }

    public String getViewNum() {
        return viewNum;
    }

    public void setViewNum(String viewNum) {
        this.viewNum = viewNum;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
