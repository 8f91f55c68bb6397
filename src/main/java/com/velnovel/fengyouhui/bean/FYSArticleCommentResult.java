/*
 * Models a comment page: a count, the current user_id, and comments that each nest their own reply
 * list.
 */
package com.velnovel.fengyouhui.bean;

import java.util.List;

public class FYSArticleCommentResult {
    public String user_id;
    /**
     * The count is a String, while reply_count on each comment is an int.
     */
    public String comment_count;
    public List<CommentListBean> comment_list;

    public static class CommentListBean {
        public String comment_id;
        public String user_name;
        public String user_portrait;
        public String comment_content;
        public String comment_time;
        public String user_id;
        public int zan_num;
        public boolean zan_flag;
        public int reply_count;
        public int is_vip;
        public List<ReplyListBean> reply_list;

        /**
         * Static nested, so replies can be built without an enclosing comment; each names its
         * sender and parent user.
         */
        public static class ReplyListBean {
            public int reply_id;
            public int send_user_id;
            public String send_user_name;
            public int parent_user_id;
            public String parent_user_name;
            public String parent_content;
            public String reply_content;
        }
    }
}
