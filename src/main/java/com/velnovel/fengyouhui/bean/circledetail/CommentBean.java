/*
 * Extends GetVerifyCodeBean with a user_id, a comment_count and a list of CommentListBean entries.
 * Each entry carries its own list of ReplyListBean replies, so the data forms a two-level tree of
 * comments and their replies.
 */
package com.velnovel.fengyouhui.bean.circledetail;

import com.velnovel.fengyouhui.bean.GetVerifyCodeBean;
import java.io.Serializable;
import java.util.List;

public class CommentBean extends GetVerifyCodeBean implements Serializable {
    private String user_id;
    /**
     * comment_count is stored apart from comment_list, and nothing here keeps it equal to the list
     * size. For example, a count of 12 alongside a list of 10 entries is kept as given.
     */
    private int comment_count;
    private List<CommentListBean> comment_list;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public List<CommentListBean> getComment_list() {
        return comment_list;
    }

    public void setComment_list(List<CommentListBean> comment_list) {
        this.comment_list = comment_list;
    }

    /**
     * Static nested, so one comment entry stands alone. It holds the author's id, name and
     * portrait, the content and time as text, int ids and counters, and the replies under it.
     */
    public static class CommentListBean implements Serializable {
        private String user_id;
        private String user_name;
        private String comment_content;
        private String comment_time;
        private String user_portrait;
        /**
         * comment_id is an int while user_id is a String, so the two kinds of id are never
         * directly comparable.
         */
        private int comment_id;
        private int zan_num;
        /**
         * zan_num and zan_flag are stored independently, and setting one never updates the other.
         * Code that flips zan_flag has to adjust zan_num itself.
         */
        private boolean zan_flag;
        /**
         * Each reply is a top-level ReplyListBean; the list stays null until set.
         */
        private List<ReplyListBean> reply_list;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getComment_content() {
            return comment_content;
        }

        public void setComment_content(String comment_content) {
            this.comment_content = comment_content;
        }

        public String getComment_time() {
            return comment_time;
        }

        public void setComment_time(String comment_time) {
            this.comment_time = comment_time;
        }

        public String getUser_portrait() {
            return user_portrait;
        }

        public void setUser_portrait(String user_portrait) {
            this.user_portrait = user_portrait;
        }

        public int getComment_id() {
            return comment_id;
        }

        public void setComment_id(int comment_id) {
            this.comment_id = comment_id;
        }

        public int getZan_num() {
            return zan_num;
        }

        public void setZan_num(int zan_num) {
            this.zan_num = zan_num;
        }

        public boolean isZan_flag() {
            return zan_flag;
        }

        public void setZan_flag(boolean zan_flag) {
            this.zan_flag = zan_flag;
        }

        public List<ReplyListBean> getReply_list() {
            return reply_list;
        }

        public void setReply_list(List<ReplyListBean> reply_list) {
            this.reply_list = reply_list;
        }
    }
}
