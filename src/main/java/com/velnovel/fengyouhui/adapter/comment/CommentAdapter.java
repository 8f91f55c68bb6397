package com.velnovel.fengyouhui.adapter.comment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.recyclerview.widget.RecyclerView;

import com.velnovel.fengyouhui.adapter.circle.IntValueListener;
import com.velnovel.fengyouhui.bean.UgcComment;

import java.util.List;

/**
 * The comments of a post for a ListView: the hot comments, then the latest ones, each row with its
 * replies, likes and reply input. The rows are the circle comment list's own rows; the lists are
 * kept by reference, and a change a row makes is reported to the action listener.
 */
public class CommentAdapter extends BaseAdapter {

    private final com.velnovel.fengyouhui.adapter.circle.CommentAdapter rows;

    /** host is the screen the comments are shown on. */
    public CommentAdapter(Context context, Object host, String articleId, String userId, String userName,
                          List<UgcComment> hot, List<UgcComment> all, final CommentActionListener listener) {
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
                notifyDataSetChanged();
            }
        });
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
