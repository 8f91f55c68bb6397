/*
 * Comment data holder whose equals and hashCode use only comment_id, so two instances with the
 * same id are equal even when their content, like count or replies differ. Hash-based collections
 * and list lookups therefore match comments by id alone.
 */
package com.velnovel.fengyouhui.bean;

import com.velnovel.fengyouhui.bean.circledetail.ReplyListBean;

import java.util.List;

public class ArticleComment {
    public String comment_id;
    public String user_portrait;
    public String user_name;
    public String comment_content;
    public String comment_time;
    public int zan_num;
    public String user_id;
    public boolean zan_flag;
    public List<ReplyListBean> reply_list;

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;

        ArticleComment comment = (ArticleComment) obj;

        // Two comments that both have a null id also count as equal.
        return comment_id != null ? comment_id.equals(comment.comment_id) : comment.comment_id == null;

    }

    @Override
    public int hashCode() {
        return comment_id != null ? comment_id.hashCode() : 0;
    }
}
