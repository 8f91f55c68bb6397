/*
 * Extends GetVerifyCodeBean with the article body and publisher fields, each exposed through a
 * plain getter and setter with no checks.
 */
package com.velnovel.fengyouhui.bean.circledetail;

import com.velnovel.fengyouhui.bean.GetVerifyCodeBean;

import java.io.Serializable;

/**
 * 圈子专栏文章的详情信息
 */

public class CircleItemDetailsBean extends GetVerifyCodeBean implements Serializable{
    /**
     * Java serialization writes the superclass's fields only if GetVerifyCodeBean is itself
     * Serializable; otherwise its no-argument constructor rebuilds that part on reading.
     */
    private static final long serialVersionUID = -21493263142362L;
    private String article_content;
    /**
     * An int here, while RecommendBean and ArticleDetailsBean keep publisher_id as a String.
     */
    private int publisher_id;
    private String publisher_name;
    private String publisher_portrait;
    /**
     * An int, matching ArticleDetailsBean but not the long used in CircleArticleBean and
     * RecommendBean.
     */
    private int release_time;

    public String getArticle_content() {
        return article_content;
    }

    public int getPublisher_id() {
        return publisher_id;
    }

    public String getPublisher_name() {
        return publisher_name;
    }

    public String getPublisher_portrait() {
        return publisher_portrait;
    }

    public int getRelease_time() {
        return release_time;
    }

    public void setArticle_content(String article_content) {
        this.article_content = article_content;
    }

    public void setPublisher_id(int publisher_id) {
        this.publisher_id = publisher_id;
    }

    public void setPublisher_name(String publisher_name) {
        this.publisher_name = publisher_name;
    }

    public void setPublisher_portrait(String publisher_portrait) {
        this.publisher_portrait = publisher_portrait;
    }

    public void setRelease_time(int release_time) {
        this.release_time = release_time;
    }
}
