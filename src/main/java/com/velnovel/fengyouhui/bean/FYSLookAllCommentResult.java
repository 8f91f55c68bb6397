/*
 * Models one comment, its replies, a comment_zan_flag and a zan_user_list, with each entry type a
 * static nested class.
 */
package com.velnovel.fengyouhui.bean;

import java.util.List;

public class FYSLookAllCommentResult {
    public CommentBean comment;
    public int user_id;
    public List<ReplyBean> reply;
    public boolean comment_zan_flag;
    public List<ZanUserListBean> zan_user_list;

    public static class CommentBean {
        public String comment_id;
        public String user_headimgurl;
        public String user_nickname;
        public String comment_content;
        public String comment_time;
        public String user_id;
        /**
         * zan_num is a String here but an int in ReplyBean, so code treating both alike must
         * convert.
         */
        public String zan_num;
        public boolean zan_flag;
        public int is_attention_user;
        public int is_vip;
    }

    public static class ReplyBean {
        public int reply_id;
        public String user_headimgurl;
        public String send_user_name;
        public String parent_user_name;
        public String reply_content;
        public String comment_time;
        public int zan_num;
        /**
         * User ids are Strings in ReplyBean but ints in ZanUserListBean and the top-level user_id.
         */
        public String parent_user_id;
        public String parent_content;
        public String send_user_id;
        public boolean zan_flag;
        public int is_vip;
    }

    public static class ZanUserListBean {
        public String portrait;
        public int user_id;
    }
}
