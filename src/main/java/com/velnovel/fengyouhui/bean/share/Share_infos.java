/*
 * Describes how content is shared on one channel, identified by a short code such as WE or WECHATL
 * in the sample. It carries a title, an image, a description, a share link and a redirect link.
 */
package com.velnovel.fengyouhui.bean.share;

public class Share_infos {

    /**
     * channel : WE
     * share_title : 分享标题21
     * share_image : 分享图片链接1
     * share_describe : 分享样式2
     * share_link : 分享链接2
     * redirect_link : https://xxxx/yyyy
     */

    private String channel;
    private String share_title;
    private String share_image;
    private String share_describe;
    private String share_link;
    /**
     * Absent from some entries in the sample, so it stays null there; callers must check for null
     * before using it as a link.
     */
    private String redirect_link;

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

    public String getRedirect_link() {
        return redirect_link;
    }

    public void setRedirect_link(String redirect_link) {
        this.redirect_link = redirect_link;
    }
}
