/*
 * Carries the list of users being followed: an error code and message, a total count, and per-user
 * entries in the nested MyAttentionListBean. Each entry has an id, a nickname, an image reference,
 * a signature and an int follow flag. The count and the list are set independently, and nothing
 * ties the count to the list size. The outer class has a fixed serialVersionUID, while the nested
 * one relies on the computed default.
 */
package com.velnovel.fengyouhui.bean.personal;

import java.io.Serializable;
import java.util.List;

public class MyAttentionBean implements Serializable {
    private static final long serialVersionUID = -2003006932635288362L;
    private String error_code;
    private String error_msg;
    private int my_attention_count;
    private List<MyAttentionListBean> my_attention_list;

    public String getError_code() {
        return error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public int getMy_attention_count() {
        return my_attention_count;
    }

    /**
     * Returns the stored list, not a copy, so edits by the caller change this bean. It is null
     * until set.
     */
    public List<MyAttentionListBean> getMy_attention_list() {
        return my_attention_list;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public void setMy_attention_count(int my_attention_count) {
        this.my_attention_count = my_attention_count;
    }

    public void setMy_attention_list(List<MyAttentionListBean> my_attention_list) {
        this.my_attention_list = my_attention_list;
    }

    public static class MyAttentionListBean implements Serializable {
        private String attention_headimgurl;
        /**
         * attention_id is a primitive int and reads 0 when never set.
         */
        private int attention_id;
        private String attention_nickname;
        private String attention_signature;
        /**
         * Stored as an int, not a boolean, so any integer value is kept as given. An unset value
         * reads as 0.
         */
        private int isFollowed;

        public String getAttention_headimgurl() {
            return attention_headimgurl;
        }

        public int getAttention_id() {
            return attention_id;
        }

        public String getAttention_nickname() {
            return attention_nickname;
        }

        public String getAttention_signature() {
            return attention_signature;
        }

        public int getIsFollowed() {
            return isFollowed;
        }

        public void setAttention_headimgurl(String attention_headimgurl) {
            this.attention_headimgurl = attention_headimgurl;
        }

        public void setAttention_id(int attention_id) {
            this.attention_id = attention_id;
        }

        public void setAttention_nickname(String attention_nickname) {
            this.attention_nickname = attention_nickname;
        }

        public void setAttention_signature(String attention_signature) {
            this.attention_signature = attention_signature;
        }

        public void setIsFollowed(int isFollowed) {
            this.isFollowed = isFollowed;
        }
    }
}
