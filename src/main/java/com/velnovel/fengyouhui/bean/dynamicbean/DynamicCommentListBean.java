/*
 * Holds one page of comments: a String comment_count, the current user's id and name, an error
 * code and message, and two lists, hot_comment and comment_list. Their element types are the
 * nested HotCommentBean and NewCommentListBean, which both extend DynamicCommentBean and add only
 * their own serialVersionUID. Entries in the two lists therefore have the same fields but keep
 * distinct types.
 */
package com.velnovel.fengyouhui.bean.dynamicbean;

import java.io.Serializable;
import java.util.List;

public class DynamicCommentListBean implements Serializable {
    /**
     * Because this serialVersionUID is fixed, instances serialized earlier stay readable after
     * compatible field changes; changing the number makes them fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -8154163966782061854L;
    /**
     * comment_count : "1"
     * comment_list : []
     * current_user_id : xxx
     * current_user_name : xxxx
     * error_code : ""
     * error_msg : xxx
     * hot_comment : []
     */

    private String comment_count;
    /**
     * comment_count is text, so it must be parsed before it is used as a number.
     */
    private String current_user_id;
    private String current_user_name;
    private String error_code;
    private String error_msg;
    private List<HotCommentBean> hot_comment;
    private List<NewCommentListBean> comment_list;

    public String getComment_count() {
        return comment_count;
    }

    public List<NewCommentListBean> getComment_list() {
        return comment_list;
    }

    public String getCurrent_user_id() {
        return current_user_id;
    }

    public String getCurrent_user_name() {
        return current_user_name;
    }

    public String getError_code() {
        return error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public List<HotCommentBean> getHot_comment() {
        return hot_comment;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public void setComment_list(List<NewCommentListBean> comment_list) {
        this.comment_list = comment_list;
    }

    public void setCurrent_user_id(String current_user_id) {
        this.current_user_id = current_user_id;
    }

    public void setCurrent_user_name(String current_user_name) {
        this.current_user_name = current_user_name;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public void setHot_comment(List<HotCommentBean> hot_comment) {
        this.hot_comment = hot_comment;
    }

    /**
     * Exists only as a separate type for hot_comment entries; its serialVersionUID is checked on
     * its own, apart from the outer class's.
     */
    public static class HotCommentBean extends DynamicCommentBean {
        private static final long serialVersionUID = -1925069558249085408L;

    }

    public static class NewCommentListBean extends DynamicCommentBean {
        private static final long serialVersionUID = 4752757244492856992L;
    }
}
