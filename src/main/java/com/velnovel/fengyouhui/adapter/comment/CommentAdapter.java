package com.velnovel.fengyouhui.adapter.comment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.recyclerview.widget.RecyclerView;

import com.velnovel.fengyouhui.adapter.circle.IntValueListener;
import com.velnovel.fengyouhui.bean.FYSArticleCommentResult;
import com.velnovel.fengyouhui.bean.UgcComment;
import com.velnovel.fengyouhui.bean.circledetail.ReplyListBean;
import com.velnovel.fengyouhui.bean.dynamicbean.UgcInfoResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments of a post for a ListView: the hot comments, then the latest ones, each row with its
 * replies, likes and reply input. The rows are the circle comment list's own rows; the lists are
 * kept by reference, and a change a row makes is reported to the action listener. An article's
 * comments come as FYSArticleCommentResult beans and are shown through the same rows, read again
 * from the caller's list each time the caller notifies a change.
 */
public class CommentAdapter extends BaseAdapter {

    private final com.velnovel.fengyouhui.adapter.circle.CommentAdapter rows;
    private List<FYSArticleCommentResult.CommentListBean> articleComments;
    private final List<UgcComment> latest;

    /** host is the screen the comments are shown on. */
    public CommentAdapter(Context context, Object host, String articleId, String userId, String userName,
                          List<UgcComment> hot, List<UgcComment> all, final CommentActionListener listener) {
        latest = all;
        rows = new com.velnovel.fengyouhui.adapter.circle.CommentAdapter(context, articleId, userId, userName, hot, all,
                new IntValueListener() {
                    @Override
                    public void update(int data) {
                        if (listener != null) {
                            listener.onAction(data);
                        }
                    }
                });
        rows.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyRowsChanged();
            }
        });
    }

    /** An article's comments; authorId and shareInfo are the article's, the user name is not known here. */
    public CommentAdapter(Context context, Object host, String articleId, String authorId, String userId,
                          List<UgcComment> hot, List<FYSArticleCommentResult.CommentListBean> comments,
                          UgcInfoResult.ShareInfoBean shareInfo, CommentActionListener listener) {
        this(context, host, articleId, userId, "", hot, new ArrayList<UgcComment>(), listener);
        articleComments = comments;
        readArticleComments();
    }

    private void notifyRowsChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        readArticleComments();
        super.notifyDataSetChanged();
    }

    private void readArticleComments() {
        if (articleComments == null) {
            return;
        }
        latest.clear();
        for (FYSArticleCommentResult.CommentListBean bean : articleComments) {
            UgcComment comment = new UgcComment();
            comment.comment_id = bean.comment_id;
            comment.user_id = bean.user_id;
            comment.user_nickname = bean.user_name;
            comment.user_headimgurl = bean.user_portrait;
            comment.comment_content = bean.comment_content;
            comment.comment_time = bean.comment_time;
            comment.zan_flag = bean.zan_flag ? 1 : 0;
            comment.zan_num = bean.zan_num;
            comment.is_daren = bean.is_vip;
            comment.reply_list = new ArrayList<>();
            if (bean.reply_list != null) {
                for (FYSArticleCommentResult.CommentListBean.ReplyListBean from : bean.reply_list) {
                    ReplyListBean reply = new ReplyListBean();
                    reply.setReply_id(from.reply_id);
                    reply.setSend_user_id(from.send_user_id);
                    reply.setSend_user_name(from.send_user_name);
                    reply.setReceive_user_id(from.parent_user_id);
                    reply.setReceive_user_name(from.parent_user_name);
                    reply.setReply_content(from.reply_content);
                    comment.reply_list.add(reply);
                }
            }
            latest.add(comment);
        }
    }

    @Override
    public int getCount() {
        return rows.getItemCount();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecyclerView.Adapter adapter = rows;
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }
}
