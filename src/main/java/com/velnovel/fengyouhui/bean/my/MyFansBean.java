/*
 * Carries a fans listing: an error code and message, a total count, and per-fan entries held in
 * the nested MyFansListBean. The count and the list are stored separately, and nothing keeps them
 * equal, so the count may differ from the list size. Both classes are Serializable, which the
 * entries need so that the outer object can be written with its list.
 */
package com.velnovel.fengyouhui.bean.my;

import java.io.Serializable;
import java.util.List;

public class MyFansBean implements Serializable {
    private static final long serialVersionUID = -2003006932635288362L;
    private String error_code;//错误码
    private String error_msg;//错误信息
    private int my_fans_count;//粉丝量
    private List<MyFansListBean> my_fans_list;

    public String getError_code() {
        return error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public int getMy_fans_count() {
        return my_fans_count;
    }

    /**
     * Returns the held list itself, not a copy, so changes a caller makes to it show in this bean.
     * It is null until set.
     */
    public List<MyFansListBean> getMy_fans_list() {
        return my_fans_list;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public void setMy_fans_count(int my_fans_count) {
        this.my_fans_count = my_fans_count;
    }

    public void setMy_fans_list(List<MyFansListBean> my_fans_list) {
        this.my_fans_list = my_fans_list;
    }

    /**
     * Declares no serialVersionUID, so Java computes one from the class shape, and any field
     * change makes earlier serialized forms unreadable.
     */
    public static class MyFansListBean implements Serializable {
        private int isFollowed;//是否已关注该粉丝
        private String user_headimgurl;//头像
        private int user_id;//用户id
        private String user_nickname;// 昵称
        private String user_signature;//签名

        public int getIsFollowed() {
            return isFollowed;
        }

        public String getUser_headimgurl() {
            return user_headimgurl;
        }

        public int getUser_id() {
            return user_id;
        }

        public String getUser_nickname() {
            return user_nickname;
        }

        public String getUser_signature() {
            return user_signature;
        }

        public void setIsFollowed(int isFollowed) {
            this.isFollowed = isFollowed;
        }

        public void setUser_headimgurl(String user_headimgurl) {
            this.user_headimgurl = user_headimgurl;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public void setUser_nickname(String user_nickname) {
            this.user_nickname = user_nickname;
        }

        public void setUser_signature(String user_signature) {
            this.user_signature = user_signature;
        }
    }
}
