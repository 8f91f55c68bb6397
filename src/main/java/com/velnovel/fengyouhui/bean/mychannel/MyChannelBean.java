/*
 * Groups two lists of ChannelBean entries, one for recommended channels and one for the user's own
 * channels, each a plain list the caller sets and reads back. ChannelBean pairs a name with a
 * numeric id and an is_default flag stored as an int.
 */
package com.velnovel.fengyouhui.bean.mychannel;

import java.io.Serializable;
import java.util.List;

/**
 * Neither class declares a serialVersionUID, so Java derives one from the class structure, and
 * changing fields breaks reading earlier serialized copies.
 */
public class MyChannelBean implements Serializable {
    private List<ChannelBean> channelRecommend;
    private List<ChannelBean> myChannel;

    public List<ChannelBean> getChannelRecommend() {
        return channelRecommend;
    }

    public List<ChannelBean> getMyChannel() {
        return myChannel;
    }

    public void setChannelRecommend(List<ChannelBean> channelRecommend) {
        this.channelRecommend = channelRecommend;
    }

    public void setMyChannel(List<ChannelBean> myChannel) {
        this.myChannel = myChannel;
    }

    public static class ChannelBean implements Serializable {
        private String channel_name;
        private int id;
        private int is_default;

        public String getChannel_name() {
            return channel_name;
        }

        public int getId() {
            return id;
        }

        public int getIs_default() {
            return is_default;
        }

        public void setChannel_name(String channel_name) {
            this.channel_name = channel_name;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIs_default(int is_default) {
            this.is_default = is_default;
        }
    }
}
