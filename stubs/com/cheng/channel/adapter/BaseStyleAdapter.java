// Stand-in for ChannelView (com.cheng.channel), a channel (tab) editing view no registry serves.
package com.cheng.channel.adapter;

import android.view.ViewGroup;

import com.cheng.channel.Channel;
import com.cheng.channel.ViewHolder;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Supplies a ChannelView's groups (the first is the user's own channels) and creates and styles the
 * item views for each state an item can be in.
 */
public abstract class BaseStyleAdapter<VH extends ViewHolder> {

    public abstract LinkedHashMap<String, List<Channel>> getChannelData();

    public abstract VH createStyleView(ViewGroup parent, String channelName);

    /** An own channel, not editing. */
    public void setNormalStyle(VH viewHolder) {
    }

    /** An own channel among the first fixed ones, which cannot be moved. */
    public void setFixedStyle(VH viewHolder) {
    }

    /** An own channel while editing: it can be tapped away. */
    public void setEditStyle(VH viewHolder) {
    }

    /** An own channel while it is being pressed in edit mode. */
    public void setFocusedStyle(VH viewHolder) {
    }

    /** A channel of the other groups, which can be tapped to add it. */
    public void setOtherChannelStyle(VH viewHolder) {
    }
}
