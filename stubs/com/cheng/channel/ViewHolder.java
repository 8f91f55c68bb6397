// Stand-in for ChannelView (com.cheng.channel), a channel (tab) editing view no registry serves.
package com.cheng.channel;

import android.view.View;

/** Holds the view of one channel item. */
public abstract class ViewHolder {

    public final View itemView;

    public ViewHolder(View itemView) {
        this.itemView = itemView;
    }
}
