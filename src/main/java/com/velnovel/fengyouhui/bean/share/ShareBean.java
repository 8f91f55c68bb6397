/*
 * Holds one channel's share data: title, description, image and link, each a String, with
 * snake_case names like the JSON keys used by Share_infos. It has the same five fields as
 * ShareContent but no redirect_link. Neither class refers to the other, so any copying between
 * them is done field by field.
 */
package com.velnovel.fengyouhui.bean.share;

public class ShareBean {
    private String channel;
    private String share_title;
    private String share_describe;
    private String share_image;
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

    public String getShare_describe() {
        return share_describe;
    }

    public void setShare_describe(String share_describe) {
        this.share_describe = share_describe;
    }

    public String getShare_image() {
        return share_image;
    }

    public void setShare_image(String share_image) {
        this.share_image = share_image;
    }

    public String getShare_link() {
        return share_link;
    }

    public void setShare_link(String share_link) {
        this.share_link = share_link;
    }
}
