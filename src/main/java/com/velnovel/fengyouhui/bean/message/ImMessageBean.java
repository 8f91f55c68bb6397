/*
 * Stores one message record as mutable fields with plain accessors and no logic, with the same
 * fields and types as BucketMessageBean. All numbers, ids included, are doubles, and the two
 * article fields are Object. Inside MessageBean the simple name ImMessageBean resolves to
 * MessageBean's own nested class, so MessageBean.getImMessage() returns that nested type and not
 * this one. The two are unrelated types, and a value of one cannot be assigned to the other.
 */
package com.velnovel.fengyouhui.bean.message;

public class ImMessageBean {

    /**
     * Object-typed, so it may hold a String, a number or null; test the runtime type before
     * casting.
     */
    private Object article_digest;
    private Object article_img_url;
    private double article_type;
    private String avatar_url;
    /**
     * Stays false if never set; unlike the deleted field of MessageBean.ImMessageBean, this is a
     * primitive boolean.
     */
    private boolean deleted;
    private String destination_id;
    private double integral_num;
    private String message_content;
    private double message_count;
    /**
     * Cast to long or int before comparing with int ids such as
     * MessageBean.MessagesBean.getMessageId(). For example 42.0 casts to 42, and a fractional 42.7
     * also truncates to 42.
     */
    private double message_id;
    private String message_title;
    private double message_type;
    private double other_id;
    /**
     * No unit or epoch is fixed here; the value is returned exactly as set.
     */
    private double update_time;
    private double user_id;
    private double video_id;

    public Object getArticle_digest() {
        return article_digest;
    }

    public Object getArticle_img_url() {
        return article_img_url;
    }

    public double getArticle_type() {
        return article_type;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getDestination_id() {
        return destination_id;
    }

    public double getIntegral_num() {
        return integral_num;
    }

    public String getMessage_content() {
        return message_content;
    }

    public double getMessage_count() {
        return message_count;
    }

    public double getMessage_id() {
        return message_id;
    }

    public String getMessage_title() {
        return message_title;
    }

    public double getMessage_type() {
        return message_type;
    }

    public double getOther_id() {
        return other_id;
    }

    public double getUpdate_time() {
        return update_time;
    }

    public double getUser_id() {
        return user_id;
    }

    public double getVideo_id() {
        return video_id;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setArticle_digest(Object article_digest) {
        this.article_digest = article_digest;
    }

    public void setArticle_img_url(Object article_img_url) {
        this.article_img_url = article_img_url;
    }

    public void setArticle_type(double article_type) {
        this.article_type = article_type;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setDestination_id(String destination_id) {
        this.destination_id = destination_id;
    }

    public void setIntegral_num(double integral_num) {
        this.integral_num = integral_num;
    }

    public void setMessage_content(String message_content) {
        this.message_content = message_content;
    }

    public void setMessage_count(double message_count) {
        this.message_count = message_count;
    }

    public void setMessage_id(double message_id) {
        this.message_id = message_id;
    }

    public void setMessage_title(String message_title) {
        this.message_title = message_title;
    }

    public void setMessage_type(double message_type) {
        this.message_type = message_type;
    }

    public void setOther_id(double other_id) {
        this.other_id = other_id;
    }

    public void setUpdate_time(double update_time) {
        this.update_time = update_time;
    }

    public void setUser_id(double user_id) {
        this.user_id = user_id;
    }

    public void setVideo_id(double video_id) {
        this.video_id = video_id;
    }
}
