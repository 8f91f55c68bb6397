/*
 * Carries a channel list and a position as one event object; init assigns both constructor values
 * to mutable nullable fields.
 */
package com.velnovel.fengyouhui.bean.mychannel

class MyChannelEventBean(channelList: List<MyChannelBean.ChannelBean>?, position: Int?) {
    var channelList: List<MyChannelBean.ChannelBean>? = null
    var position: Int? = null

    init {
        this.channelList = channelList
        this.position = position
    }

}
