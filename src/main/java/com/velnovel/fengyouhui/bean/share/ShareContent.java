/*
 * Holds the text-and-image share payload for one channel: title, image link, description and share
 * link, all Strings with snake_case names matching JSON keys. Its fields and accessors are the
 * same as ShareBean's. The sample below omits channel, so an instance filled from such data would
 * have a null channel.
 */
package com.velnovel.fengyouhui.bean.share;

/**
 * 图文分享实体类
 */
public class ShareContent {
    /**
     * share_title : 分享标题
     * share_image : 分享图片链接
     * share_describe : 分享样式文本
     * share_link : 分享链接
     */

    private String channel;
    private String share_title;
    private String share_image;
    private String share_describe;
    private String share_link;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_image() {
        return share_image;
    }

    public void setShare_image(String share_image) {
        this.share_image = share_image;
    }

    public String getShare_describe() {
        return share_describe;
    }

    public void setShare_describe(String share_describe) {
        this.share_describe = share_describe;
    }

    public String getShare_link() {
        return share_link;
    }

    public void setShare_link(String share_link) {
        this.share_link = share_link;
    }
}
