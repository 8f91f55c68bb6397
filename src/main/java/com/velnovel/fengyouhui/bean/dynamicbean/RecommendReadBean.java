/*
 * Describes one recommended post as twenty-seven String fields, each with a plain getter and
 * setter, named after the keys in the class sample. It is the element type of AllSeeBean's
 * read_list. Nothing here parses, validates or derives values, so counts, flags and times all stay
 * as the text that was stored.
 */
package com.velnovel.fengyouhui.bean.dynamicbean;

import java.io.Serializable;

public class RecommendReadBean implements Serializable {
    /**
     * circle_id : ""
     * circle_name : ""
     * comment_num : ""
     * create_time : ""
     * dynamic_content : ""
     * dynamic_id : ""
     * dynamic_img : ""
     * dynamic_title : ""
     * is_attention_user : ""/""
     * is_collection : ""
     * is_daren : ""
     * is_html : ""
     * is_jinghua : ""
     * is_zan : ""
     * reply_list : ""/{}
     * topic_id : ""
     * topic_name : ""
     * user_id : ""
     * user_name : ""
     * user_portrait : ""
     * user_role : ""
     * view_num : ""
     * zan_num : ""
     * forward_id : ""
     * forward_img : ""
     * forward_title : ""
     * forward_url : ""
     */

    private static final long serialVersionUID = -1158457938043160843L;
    /**
     * The ids (circle_id, dynamic_id, topic_id, user_id) are Strings, so they must be compared
     * with equals rather than ==; two equal ids held in different String objects are not == to
     * each other.
     */
    private String circle_id;
    private String circle_name;
    /**
     * comment_num, view_num and zan_num are counts kept as text, so callers parse them before
     * arithmetic; the sample shows them as empty strings, which Integer.parseInt rejects with
     * NumberFormatException.
     */
    private String comment_num;
    /**
     * create_time is kept as given, and no format is imposed here.
     */
    private String create_time;
    private String dynamic_content;
    private String dynamic_id;
    /**
     * dynamic_img, user_portrait and forward_img are plain strings; nothing here loads or checks
     * them.
     */
    private String dynamic_img;
    private String dynamic_title;
    /**
     * The is_ fields are flags held as Strings, so null, an empty string and each other value are
     * separate states a caller has to handle.
     */
    private String is_attention_user;
    private String is_collection;
    private String is_daren;
    private String is_html;
    private String is_jinghua;
    private String is_zan;
    /**
     * reply_list is declared as a String, so whatever is stored in it is held as text, not as a
     * list.
     */
    private String reply_list;
    private String topic_id;
    private String topic_name;
    private String user_id;
    private String user_name;
    private String user_portrait;
    private String user_role;
    private String view_num;
    private String zan_num;
    /**
     * forward_id, forward_img, forward_title and forward_url form their own group; they are
     * declared last, but their accessors sit between the dynamic_ and is_ accessors below.
     */
    private String forward_id;
    private String forward_img;
    private String forward_title;
    private String forward_url;

    /**
     * Accessors are sorted by field name; each getter returns the stored String reference and each
     * setter replaces it without checks, so a null passed in comes back as null.
     */
    public String getCircle_id() {
        return circle_id;
    }

    public String getCircle_name() {
        return circle_name;
    }

    public String getComment_num() {
        return comment_num;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getDynamic_content() {
        return dynamic_content;
    }

    public String getDynamic_id() {
        return dynamic_id;
    }

    public String getDynamic_img() {
        return dynamic_img;
    }

    public String getDynamic_title() {
        return dynamic_title;
    }

    public String getForward_id() {
        return forward_id;
    }

    public String getForward_img() {
        return forward_img;
    }

    public String getForward_title() {
        return forward_title;
    }

    public String getForward_url() {
        return forward_url;
    }

    public String getIs_attention_user() {
        return is_attention_user;
    }

    public String getIs_collection() {
        return is_collection;
    }

    public String getIs_daren() {
        return is_daren;
    }

    public String getIs_html() {
        return is_html;
    }

    public String getIs_jinghua() {
        return is_jinghua;
    }

    public String getIs_zan() {
        return is_zan;
    }

    public String getReply_list() {
        return reply_list;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public String getTopic_name() {
        return topic_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_portrait() {
        return user_portrait;
    }

    public String getUser_role() {
        return user_role;
    }

    public String getView_num() {
        return view_num;
    }

    public String getZan_num() {
        return zan_num;
    }

    public void setCircle_id(String circle_id) {
        this.circle_id = circle_id;
    }

    public void setCircle_name(String circle_name) {
        this.circle_name = circle_name;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setDynamic_content(String dynamic_content) {
        this.dynamic_content = dynamic_content;
    }

    public void setDynamic_id(String dynamic_id) {
        this.dynamic_id = dynamic_id;
    }

    public void setDynamic_img(String dynamic_img) {
        this.dynamic_img = dynamic_img;
    }

    public void setDynamic_title(String dynamic_title) {
        this.dynamic_title = dynamic_title;
    }

    public void setForward_id(String forward_id) {
        this.forward_id = forward_id;
    }

    public void setForward_img(String forward_img) {
        this.forward_img = forward_img;
    }

    public void setForward_title(String forward_title) {
        this.forward_title = forward_title;
    }

    public void setForward_url(String forward_url) {
        this.forward_url = forward_url;
    }

    public void setIs_attention_user(String is_attention_user) {
        this.is_attention_user = is_attention_user;
    }

    public void setIs_collection(String is_collection) {
        this.is_collection = is_collection;
    }

    public void setIs_daren(String is_daren) {
        this.is_daren = is_daren;
    }

    public void setIs_html(String is_html) {
        this.is_html = is_html;
    }

    public void setIs_jinghua(String is_jinghua) {
        this.is_jinghua = is_jinghua;
    }

    public void setIs_zan(String is_zan) {
        this.is_zan = is_zan;
    }

    public void setReply_list(String reply_list) {
        this.reply_list = reply_list;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public void setTopic_name(String topic_name) {
        this.topic_name = topic_name;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setUser_portrait(String user_portrait) {
        this.user_portrait = user_portrait;
    }

    public void setUser_role(String user_role) {
        this.user_role = user_role;
    }

    public void setView_num(String view_num) {
        this.view_num = view_num;
    }

    public void setZan_num(String zan_num) {
        this.zan_num = zan_num;
    }
}
