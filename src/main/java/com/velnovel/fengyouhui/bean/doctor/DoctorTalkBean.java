/*
 * Holds one article entry with its publisher, counts and flags as private fields, each read or
 * written only through its own getter and setter, with no checks, so any value passed in is stored
 * as is. Boolean fields use is-prefixed getters, as JavaBeans naming expects, and the rest use
 * get. An instance whose setters were never called keeps Java defaults: null strings, 0 numbers
 * and false flags.
 */
package com.velnovel.fengyouhui.bean.doctor;

import java.io.Serializable;

public class DoctorTalkBean implements Serializable {
    /**
     * Fixed serialization version; changing it makes instances serialized under the old value fail
     * to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -5431276683054111763L;
    
    private String article_content;
    
    private int article_id;
    
    private String article_image;
    
    private int circle_id;
    
    /**
     * Counts are plain ints with no bound check, so a setter stores a negative value unchanged.
     */
    private int comment_num;
    
    private boolean current_user;
    
    /**
     * The error code and message are strings kept beside the article data, so a code must be
     * compared with equals, not ==.
     */
    private String error_code;
    
    private String error_msg;
    
    private String from_circle;
    
    private boolean h5;
    
    private String publisher_id;
    
    private String publisher_name;
    
    private String publisher_portrait;

    /**
     * Held as a long, so values beyond the int range, such as millisecond timestamps, fit; the
     * class fixes no unit.
     */
    private long release_time;
    
    private boolean top;
    
    private boolean whether_attention;
    
    /**
     * Unlike the boolean flags around it, whether_doctor is an int, so any integer is accepted and
     * an unset instance reads 0.
     */
    private int whether_doctor;
    
    private boolean zan_flag;
    
    private int zan_num;

    public String getArticle_content() {
        return article_content;
    }

    public void setArticle_content(String article_content) {
        this.article_content = article_content;
    }

    public int getArticle_id() {
        return article_id;
    }

    public void setArticle_id(int article_id) {
        this.article_id = article_id;
    }

    public String getArticle_image() {
        return article_image;
    }

    public void setArticle_image(String article_image) {
        this.article_image = article_image;
    }

    public int getCircle_id() {
        return circle_id;
    }

    public void setCircle_id(int circle_id) {
        this.circle_id = circle_id;
    }

    public int getComment_num() {
        return comment_num;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public boolean isCurrent_user() {
        return current_user;
    }

    public void setCurrent_user(boolean current_user) {
        this.current_user = current_user;
    }

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public String getFrom_circle() {
        return from_circle;
    }

    public void setFrom_circle(String from_circle) {
        this.from_circle = from_circle;
    }

    public boolean isH5() {
        return h5;
    }

    public void setH5(boolean h5) {
        this.h5 = h5;
    }

    public String getPublisher_id() {
        return publisher_id;
    }

    public void setPublisher_id(String publisher_id) {
        this.publisher_id = publisher_id;
    }

    public String getPublisher_name() {
        return publisher_name;
    }

    public void setPublisher_name(String publisher_name) {
        this.publisher_name = publisher_name;
    }

    public String getPublisher_portrait() {
        return publisher_portrait;
    }

    public void setPublisher_portrait(String publisher_portrait) {
        this.publisher_portrait = publisher_portrait;
    }

    public long getRelease_time() {
        return release_time;
    }

    public void setRelease_time(long release_time) {
        this.release_time = release_time;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public boolean isWhether_attention() {
        return whether_attention;
    }

    public void setWhether_attention(boolean whether_attention) {
        this.whether_attention = whether_attention;
    }

    public int getWhether_doctor() {
        return whether_doctor;
    }

    public void setWhether_doctor(int whether_doctor) {
        this.whether_doctor = whether_doctor;
    }

    /**
     * zan_flag and zan_num are separate fields; setting one never updates the other, so keeping
     * them consistent is up to the caller.
     */
    public boolean isZan_flag() {
        return zan_flag;
    }

    public void setZan_flag(boolean zan_flag) {
        this.zan_flag = zan_flag;
    }

    public int getZan_num() {
        return zan_num;
    }

    public void setZan_num(int zan_num) {
        this.zan_num = zan_num;
    }
}
