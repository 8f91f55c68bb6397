/*
 * Shows two CircleFeedAdapter lists, a pinned list and a main list, one after the other as the
 * rows of a single RecyclerView. Positions below the pinned adapter's count go to the pinned
 * adapter. The rest go to the main adapter with that count subtracted. Each bound row is a view
 * from the inner adapter's getView, placed inside a FrameLayout holder. One shared DataSetObserver
 * turns a change reported by either inner adapter into notifyDataSetChanged for the whole
 * RecyclerView, so counts and rows are read again.
 */
package com.velnovel.fengyouhui.adapter.community;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.velnovel.fengyouhui.adapter.circle.CircleFeedAdapter;
import com.velnovel.fengyouhui.bean.HotTag;
import com.velnovel.fengyouhui.bean.HotUser;
import com.velnovel.fengyouhui.bean.Ugc;

import java.util.List;

/**
 * The community feed for a RecyclerView: the pinned posts first, then the posts with the hot
 * topics and hot users rows placed among them. The rows are the circle feed's own rows; a change
 * a row makes (a like, a removal) refreshes the whole list.
 */
public class CommunityAdapter extends RecyclerView.Adapter<CommunityAdapter.RowHolder> {

    private final CircleFeedAdapter topFeed;
    private final CircleFeedAdapter feed;

    public CommunityAdapter(Context context, String currentUserId, String currentUserName, List<Ugc> articleList,
                            List<HotTag> topicList, List<HotUser> userList, List<Ugc> topList) {
        // The pinned list is given null for its topic and user lists; only the main list receives
        // topicList and userList.
        topFeed = new CircleFeedAdapter(context, currentUserId, currentUserName, topList, null, null);
        feed = new CircleFeedAdapter(context, currentUserId, currentUserName, articleList, topicList, userList);
        // One observer serves both inner adapters. It refreshes everything, so it does not matter
        // which adapter changed.
        DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        };
        topFeed.registerDataSetObserver(observer);
        feed.registerDataSetObserver(observer);
    }

    /**
     * Passes the new user to both inner adapters through updateTabKeys. It makes no notify call of
     * its own.
     */
    public void setCurrentUser(String currentUserId, String currentUserName) {
        topFeed.updateTabKeys(currentUserId, currentUserName);
        feed.updateTabKeys(currentUserId, currentUserName);
    }

    @Override
    public int getItemCount() {
        // For example, 2 pinned rows and 10 main rows give a count of 12.
        return topFeed.getCount() + feed.getCount();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every holder is a plain frame, full width and wrap height. The real row is swapped in at
        // bind time, so a single view type serves all rows.
        FrameLayout container = new FrameLayout(parent.getContext());
        container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RowHolder(container);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        int topCount = topFeed.getCount();
        // With topCount 2, position 1 is pinned row 1 and position 5 is main row 3. No convertView
        // is passed, so the inner adapter is never offered an old row to reuse.
        View row = position < topCount
                ? topFeed.getView(position, null, holder.container)
                : feed.getView(position - topCount, null, holder.container);
        // The old row is removed before the new one is added, so a rebound holder never shows two
        // rows. A null row leaves the frame empty.
        holder.container.removeAllViews();
        if (row != null) {
            holder.container.addView(row);
        }
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final FrameLayout container;

        RowHolder(FrameLayout container) {
            super(container);
            this.container = container;
        }
    }
}
