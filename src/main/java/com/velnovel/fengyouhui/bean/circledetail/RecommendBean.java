/*
 * Holds one recommended article entry as a flat set of fields: article text and image, circle and
 * publisher fields, counters and several flags, including top. Getters and setters pass values
 * straight through, and toString renders all eighteen fields in a fixed order that differs from
 * the declaration order. It shares most field names with ArticleDetailsBean but adds top and has
 * none of its error, share, skip, is_collection or transmit_num fields, and release_time is a long
 * instead of an int.
 */
package com.velnovel.fengyouhui.bean.circledetail;

import java.io.Serializable;

public class RecommendBean implements Serializable {
    /**
     * Java serialization checks this value per class, so the same number in ArticleDetailsBean
     * causes no conflict; it only needs to stay constant here.
     */
    private static final long serialVersionUID = -2003006932635288362L;
    private String article_content;
    private int article_id;
    private String article_image;
    private String article_title;
    //圈子ID
    private int circle_id;
    private int comment_num;
    private boolean current_user;
    private String from_circle;
    private boolean h5;
    /**
     * A String, unlike the int in CircleArticleBean, so comparing ids across the two types needs a
     * conversion, e.g. String.valueOf(7) gives "7".
     */
    private String publisher_id;
    private String publisher_name;
    private String publisher_portrait;
    /**
     * A long, so setRelease_time accepts any value; copying it into ArticleDetailsBean's int field
     * needs a cast that keeps only the low 32 bits.
     */
    private long release_time;
    private boolean whether_attention;
    /**
     * An int rather than a boolean; it is 0 until set.
     */
    private int whether_doctor;
    private boolean zan_flag;
    private int zan_num;
    /**
     * Defaults to false; only setTop changes it and isTop reads it directly.
     */
    private boolean top;//是否专栏推荐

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

    public int getCircle_id() {
        return circle_id;
    }

    public int getComment_num() {
        return comment_num;
    }

    public String getFrom_circle() {
        return from_circle;
    }

    public String getPublisher_id() {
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

    public int getWhether_doctor() {
        return whether_doctor;
    }

    public int getZan_num() {
        return zan_num;
    }

    public boolean isCurrent_user() {
        return current_user;
    }

    public boolean isH5() {
        return h5;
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

    public void setCircle_id(int circle_id) {
        this.circle_id = circle_id;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public void setCurrent_user(boolean current_user) {
        this.current_user = current_user;
    }

    public void setFrom_circle(String from_circle) {
        this.from_circle = from_circle;
    }

    public void setH5(boolean h5) {
        this.h5 = h5;
    }

    public void setPublisher_id(String publisher_id) {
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

    public void setWhether_doctor(int whether_doctor) {
        this.whether_doctor = whether_doctor;
    }

    public void setZan_flag(boolean zan_flag) {
        this.zan_flag = zan_flag;
    }

    public void setZan_num(int zan_num) {
        this.zan_num = zan_num;
    }

    @Override
    public String toString() {
        // Prints fields in its own order, not declaration order, and puts each String field,
        // publisher_id included, in single quotes; a null String prints as the text null inside
        // the quotes.
        return "RecommendBean{" +
                "article_image='" + article_image + '\'' +
                ", publisher_id='" + publisher_id + '\'' +
                ", circle_id=" + circle_id +
                ", publisher_portrait='" + publisher_portrait + '\'' +
                ", from_circle='" + from_circle + '\'' +
                ", article_id=" + article_id +
                ", publisher_name='" + publisher_name + '\'' +
                ", zan_flag=" + zan_flag +
                ", current_user=" + current_user +
                ", whether_attention=" + whether_attention +
                ", article_title='" + article_title + '\'' +
                ", article_content='" + article_content + '\'' +
                ", h5=" + h5 +
                ", comment_num=" + comment_num +
                ", zan_num=" + zan_num +
                ", whether_doctor=" + whether_doctor +
                ", top=" + top +
                ", release_time=" + release_time +
                '}';
    }
}
