/*
 * Holds one comment with its author, text, time, like state and nested replies. equals and
 * hashCode use comment_id alone, so two objects with the same id count as one comment whatever
 * their like counts.
 */
package com.velnovel.fengyouhui.bean;

import com.velnovel.fengyouhui.bean.circledetail.ReplyListBean;

import java.util.List;

public class UgcComment {
    public String comment_id;
    public String user_id;
    public String user_nickname;
    public String user_headimgurl;
    public String comment_content;
    public String comment_time;
    public int zan_flag; // 是否点过赞
    public int zan_num; // 点赞次数
    public int is_daren; // 是否是大v 0普通号，1大V用户
    public List<ReplyListBean> reply_list;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UgcComment that = (UgcComment) o;

        // Null ids are equal to each other, and the getClass check keeps a subclass from ever
        // matching.
        return (comment_id != null ? comment_id.equals(that.comment_id) : that.comment_id == null);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, in step with equals.
        return comment_id != null ? comment_id.hashCode() : 0;
    }
}
