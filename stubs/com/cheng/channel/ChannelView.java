// Stand-in for ChannelView (com.cheng.channel), a channel (tab) editing view no registry serves.
package com.cheng.channel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cheng.channel.adapter.BaseStyleAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Shows the adapter's channel groups as grids under their titles; the first group is the user's own
 * channels, of which the first channelFixedCount cannot be moved. Tapping an own channel opens it;
 * long-pressing one, or tapping the first title, starts editing, where tapping an own channel moves it
 * to the other channels. Tapping another channel adds it to the own ones. Tapping the first title
 * again ends editing.
 */
public class ChannelView extends ScrollView {

    /** Set by the app while its channel list is being edited; adapters read it when styling. */
    public static boolean editState;

    public interface OnChannelListener {
        void channelItemClick(int position, Channel channel);

        void channelEditStart();

        void channelEditStateItemClick(int position, Channel channel);

        void channelEditFinish(List<Channel> channelList);
    }

    private static final int COLUMNS = 4;

    private final LinearLayout mContent;
    private BaseStyleAdapter mStyleAdapter;
    private OnChannelListener mListener;
    private int mChannelFixedCount;
    private boolean mEditing;
    private boolean mChanged;
    private final List<Channel> mMyChannels = new ArrayList<>();
    private final List<List<Channel>> mOtherChannels = new ArrayList<>();
    private final List<String> mTitles = new ArrayList<>();

    public ChannelView(Context context) {
        this(context, null);
    }

    public ChannelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContent = new LinearLayout(context);
        mContent.setOrientation(LinearLayout.VERTICAL);
        addView(mContent, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setChannelFixedCount(int channelFixedCount) {
        mChannelFixedCount = channelFixedCount;
        notifyDataSetChanged();
    }

    public void setOnChannelListener(OnChannelListener listener) {
        mListener = listener;
    }

    public void setStyleAdapter(BaseStyleAdapter styleAdapter) {
        mStyleAdapter = styleAdapter;
        mMyChannels.clear();
        mOtherChannels.clear();
        mTitles.clear();
        boolean first = true;
        for (Object entry : styleAdapter.getChannelData().entrySet()) {
            Map.Entry<String, List<Channel>> group = (Map.Entry<String, List<Channel>>) entry;
            mTitles.add(group.getKey());
            if (first) {
                mMyChannels.addAll(group.getValue());
                first = false;
            } else {
                mOtherChannels.add(new ArrayList<>(group.getValue()));
            }
        }
        mChanged = false;
        notifyDataSetChanged();
    }

    public List<Channel> getMyChannel() {
        return new ArrayList<>(mMyChannels);
    }

    public List<List<Channel>> getOtherChannel() {
        List<List<Channel>> copy = new ArrayList<>();
        for (List<Channel> group : mOtherChannels) copy.add(new ArrayList<>(group));
        return copy;
    }

    /** Whether the own channels changed since the adapter was set. */
    public boolean isChange() {
        return mChanged;
    }

    public boolean isEditState() {
        return mEditing;
    }

    /** Rebuilds the item views and their styles from the current channel lists. */
    @SuppressWarnings("unchecked")
    public void notifyDataSetChanged() {
        mContent.removeAllViews();
        if (mStyleAdapter == null) return;
        for (int g = 0; g < mTitles.size(); g++) {
            TextView title = new TextView(getContext());
            title.setText(mTitles.get(g));
            if (g == 0) {
                title.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mEditing) {
                            finishEdit();
                        } else {
                            startEdit();
                        }
                    }
                });
            }
            mContent.addView(title);
            GridLayout grid = new GridLayout(getContext());
            grid.setColumnCount(COLUMNS);
            List<Channel> channels = g == 0 ? mMyChannels : mOtherChannels.get(g - 1);
            for (int i = 0; i < channels.size(); i++) {
                grid.addView(createItem(grid, g, i, channels.get(i)));
            }
            mContent.addView(grid);
        }
    }

    @SuppressWarnings("unchecked")
    private View createItem(ViewGroup parent, final int group, final int position, final Channel channel) {
        final ViewHolder holder = mStyleAdapter.createStyleView(parent, channel.getChannelName());
        final boolean fixed = group == 0 && position < mChannelFixedCount;
        if (group != 0) {
            mStyleAdapter.setOtherChannelStyle(holder);
        } else if (fixed) {
            mStyleAdapter.setFixedStyle(holder);
        } else if (mEditing) {
            mStyleAdapter.setEditStyle(holder);
        } else {
            mStyleAdapter.setNormalStyle(holder);
        }
        holder.itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(group, position, channel, fixed);
            }
        });
        if (group == 0) {
            holder.itemView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (!mEditing) startEdit();
                    return true;
                }
            });
            holder.itemView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (mEditing && !fixed && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        mStyleAdapter.setFocusedStyle(holder);
                    }
                    return false;
                }
            });
        }
        return holder.itemView;
    }

    private void onItemClick(int group, int position, Channel channel, boolean fixed) {
        if (group == 0) {
            if (!mEditing) {
                if (mListener != null) mListener.channelItemClick(position, channel);
                return;
            }
            if (!fixed) {
                mMyChannels.remove(position);
                if (mOtherChannels.isEmpty()) mOtherChannels.add(new ArrayList<Channel>());
                mOtherChannels.get(0).add(0, channel);
                mChanged = true;
                notifyDataSetChanged();
            }
            if (mListener != null) mListener.channelEditStateItemClick(position, channel);
        } else {
            mOtherChannels.get(group - 1).remove(position);
            mMyChannels.add(channel);
            mChanged = true;
            notifyDataSetChanged();
        }
    }

    private void startEdit() {
        mEditing = true;
        notifyDataSetChanged();
        if (mListener != null) mListener.channelEditStart();
    }

    private void finishEdit() {
        mEditing = false;
        notifyDataSetChanged();
        if (mListener != null) mListener.channelEditFinish(getMyChannel());
    }
}
