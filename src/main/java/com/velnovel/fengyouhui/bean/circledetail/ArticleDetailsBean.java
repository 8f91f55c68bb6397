/*
 * Holds one article's full detail record in a single flat object: content, title and image, circle
 * and publisher fields, counters, several flags, share text, skip targets, and an error code and
 * message. Every getter and setter reads or writes one field directly, with no validation, copying
 * or derived values. share_info uses the nested ShareInfoBean, which adds no members to
 * ShareInfoList.ShareInfoBean. Unset fields keep Java defaults: null for Strings and lists, 0 for
 * ints, false for booleans.
 */
package com.velnovel.fengyouhui.bean.circledetail;

import com.velnovel.fengyouhui.activity.movement.ShareInfoList;

import java.io.Serializable;
import java.util.List;

/**
 * 专栏文章详情(圈子模块)
 */

public class ArticleDetailsBean implements Serializable {
    /**
     * Java serialization compares this value when reading a stored instance; changing it makes
     * previously written instances fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -2003006932635288362L;
    private String article_content;
    private int article_id;
    private String article_image;
    private String article_title;
    private int circle_id;
    private int comment_num;
    private boolean current_user;
    /**
     * error_code and error_msg sit beside the content fields, so one instance can carry both an
     * error and article data; both are null when absent.
     */
    private String error_code;
    private String error_msg;
    private String from_circle;
    private boolean h5;
    /**
     * A String rather than a boolean, so tests against it must compare text, and an unset value is
     * null, not false.
     */
    private String is_collection;
    /**
     * A String here but an int in CircleArticleBean and CircleItemDetailsBean, so copying between
     * them needs a conversion; Integer.parseInt("42") gives 42 and throws NumberFormatException on
     * non-digits or null.
     */
    private String publisher_id;
    private String publisher_name;
    private String publisher_portrait;
    /**
     * An int here and in CircleItemDetailsBean but a long in CircleArticleBean and RecommendBean;
     * copying into those long fields widens without loss, while the reverse needs a cast that
     * drops bits above the int range.
     */
    private int release_time;
    private String share_desc;
    private String share_image;
    /**
     * The element type is the nested subclass, so plain ShareInfoList.ShareInfoBean instances
     * cannot be added to this list; entries must be created as ArticleDetailsBean.ShareInfoBean.
     */
    private List<ShareInfoBean> share_info;
    private String share_title;
    private String share_url;
    /**
     * The four skip_* fields are independent Strings; nothing here ties them together or checks
     * that they are set as a group.
     */
    private String skip_arg;
    private String skip_img;
    private String skip_page;
    private String skip_url;
    private int transmit_num;
    private boolean whether_attention;
    /**
     * An int, not a boolean, so callers compare it to a number; it is 0 when unset.
     */
    private int whether_doctor;
    private boolean zan_flag;
    private int zan_num;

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

    public String getError_code() {
        return error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public String getFrom_circle() {
        return from_circle;
    }

    public String getIs_collection() {
        return is_collection;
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

    public int getRelease_time() {
        return release_time;
    }

    public String getShare_desc() {
        return share_desc;
    }

    public String getShare_image() {
        return share_image;
    }

    /**
     * Returns the stored list itself, not a copy, so edits by the caller change this bean's list.
     */
    public List<ShareInfoBean> getShare_info() {
        return share_info;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getSkip_arg() {
        return skip_arg;
    }

    public String getSkip_img() {
        return skip_img;
    }

    public String getSkip_page() {
        return skip_page;
    }

    public String getSkip_url() {
        return skip_url;
    }

    public int getTransmit_num() {
        return transmit_num;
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

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public void setFrom_circle(String from_circle) {
        this.from_circle = from_circle;
    }

    public void setH5(boolean h5) {
        this.h5 = h5;
    }

    public void setIs_collection(String is_collection) {
        this.is_collection = is_collection;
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

    public void setRelease_time(int release_time) {
        this.release_time = release_time;
    }

    public void setShare_desc(String share_desc) {
        this.share_desc = share_desc;
    }

    public void setShare_image(String share_image) {
        this.share_image = share_image;
    }

    /**
     * Keeps the caller's list by reference; later changes to that list show through getShare_info.
     */
    public void setShare_info(List<ShareInfoBean> share_info) {
        this.share_info = share_info;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public void setSkip_arg(String skip_arg) {
        this.skip_arg = skip_arg;
    }

    public void setSkip_img(String skip_img) {
        this.skip_img = skip_img;
    }

    public void setSkip_page(String skip_page) {
        this.skip_page = skip_page;
    }

    public void setSkip_url(String skip_url) {
        this.skip_url = skip_url;
    }

    public void setTransmit_num(int transmit_num) {
        this.transmit_num = transmit_num;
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

    /**
     * One share entry per channel, with the share_* keys.
     */
    public static class ShareInfoBean extends ShareInfoList.ShareInfoBean {
    }
}
