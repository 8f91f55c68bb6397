/*
 * Holds one recommended article as flat fields with getters and setters and no logic linking them.
 * id and type are ints that read 0 until set. viewNum, zanNum and commentNum are Strings, unlike
 * the int counters of OldHomeBean.RecommendListBean, so they need parsing before any arithmetic,
 * and the caller must handle null or non-numeric text. No serialVersionUID is declared, so
 * changing any field changes the default one.
 */
package com.velnovel.fengyouhui.bean.homebean;

import java.io.Serializable;

public class RecommendArticleListBean implements Serializable {
    private int id;
    private int type;
    private String title;
    private String content;
    private String img;
    private String url;
    private String viewNum;
    private String zanNum;
    private String commentNum;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getViewNum() {
        return viewNum;
    }

    public void setViewNum(String viewNum) {
        this.viewNum = viewNum;
    }

    public String getZanNum() {
        return zanNum;
    }

    public void setZanNum(String zanNum) {
        this.zanNum = zanNum;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }
}
