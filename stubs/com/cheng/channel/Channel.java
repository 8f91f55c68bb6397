// Stand-in for ChannelView (com.cheng.channel), a channel (tab) editing view no registry serves.
package com.cheng.channel;

import java.io.Serializable;

/** One channel: its name and the group it was created in. */
public class Channel implements Serializable {

    private final String channelName;
    private final int channelBelong;

    public Channel(String channelName) {
        this(channelName, -1);
    }

    public Channel(String channelName, int channelBelong) {
        this.channelName = channelName;
        this.channelBelong = channelBelong;
    }

    public String getChannelName() {
        return channelName;
    }

    public int getChannelBelong() {
        return channelBelong;
    }

    @Override
    public String toString() {
        return "Channel{channelName='" + channelName + "', channelBelong=" + channelBelong + '}';
    }
}
