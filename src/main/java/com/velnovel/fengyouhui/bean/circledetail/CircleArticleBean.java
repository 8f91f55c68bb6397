/*
 * Holds one article list entry built in one step by its constructor, then read and adjusted
 * through plain getters and setters. The constructor sets thirteen of the fourteen data fields;
 * article_title is not among its parameters, so it stays null until setArticle_title is called.
 * toString prints all fourteen fields, with String values in single quotes.
 */
package com.velnovel.fengyouhui.bean.circledetail;

import java.io.Serializable;

public class CircleArticleBean implements Serializable {
    /**
     * Stays fixed so instances written by Java serialization can be read back as long as this
     * number is unchanged.
     */
    private static final long serialVersionUID = -2152335214362L;
    private String article_image;
    private int article_id;
    private boolean zan_flag;
    private String publisher_name;
    /**
     * An int here, while RecommendBean and ArticleDetailsBean keep publisher_id as a String.
     */
    private int publisher_id;
    private boolean current_user;
    private boolean whether_attention;
    private String article_title;
    private String article_content;
    private String publisher_portrait;
    private int comment_num;
    private int zan_num;
    /**
     * A long, but the constructor takes an int, so values given at construction are limited to the
     * int range (up to 2147483647) while setRelease_time accepts any long.
     */
    private long release_time;
    private boolean top;

    /**
     * Because this constructor is declared, Java supplies no no-argument one. Arguments are
     * positional and several neighbours share a type, e.g. comment_num and zan_num are both int
     * and zan_flag, current_user and whether_attention are all boolean, so swapping them compiles
     * without error.
     */
    public CircleArticleBean(String article_image, int article_id, boolean zan_flag, String publisher_name, int publisher_id, boolean current_user, boolean whether_attention, String article_content, String publisher_portrait, int comment_num, int zan_num, int release_time, boolean top) {
        this.article_image = article_image;
        this.article_id = article_id;
        this.zan_flag = zan_flag;
        this.publisher_name = publisher_name;
        this.publisher_id = publisher_id;
        this.current_user = current_user;
        this.whether_attention = whether_attention;
        this.article_content = article_content;
        this.publisher_portrait = publisher_portrait;
        this.comment_num = comment_num;
        this.zan_num = zan_num;
        // The int argument widens to long without loss, e.g. 42 stays 42.
        this.release_time = release_time;
        this.top = top;
    }

    public String getArticle_content() {
        return article_content;
    }

    public int getArticle_id() {
        return article_id;
    }

    public String getArticle_image() {
        return article_image;
    }

    public String getArticle_title() {
        return article_title;
    }

    public int getComment_num() {
        return comment_num;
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

    public long getRelease_time() {
        return release_time;
    }

    public int getZan_num() {
        return zan_num;
    }

    public boolean isCurrent_user() {
        return current_user;
    }

    public boolean isTop() {
        return top;
    }

    public boolean isWhether_attention() {
        return whether_attention;
    }

    public boolean isZan_flag() {
        return zan_flag;
    }

    public void setArticle_content(String article_content) {
        this.article_content = article_content;
    }

    public void setArticle_id(int article_id) {
        this.article_id = article_id;
    }

    public void setArticle_image(String article_image) {
        this.article_image = article_image;
    }

    public void setArticle_title(String article_title) {
        this.article_title = article_title;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public void setCurrent_user(boolean current_user) {
        this.current_user = current_user;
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

    public void setRelease_time(long release_time) {
        this.release_time = release_time;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public void setWhether_attention(boolean whether_attention) {
        this.whether_attention = whether_attention;
    }

    public void setZan_flag(boolean zan_flag) {
        this.zan_flag = zan_flag;
    }

    public void setZan_num(int zan_num) {
        this.zan_num = zan_num;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and the rest printed bare, so a null String
        // shows as the text null inside quotes, e.g. publisher_name='null'.
        return "CircleArticleBean{" +
                "article_image='" + article_image + '\'' +
                ", article_id=" + article_id +
                ", zan_flag=" + zan_flag +
                ", publisher_name='" + publisher_name + '\'' +
                ", publisher_id=" + publisher_id +
                ", current_user=" + current_user +
                ", whether_attention=" + whether_attention +
                ", article_title='" + article_title + '\'' +
                ", article_content='" + article_content + '\'' +
                ", publisher_portrait='" + publisher_portrait + '\'' +
                ", comment_num=" + comment_num +
                ", zan_num=" + zan_num +
                ", release_time=" + release_time +
                ", top=" + top +
                '}';
    }
}
