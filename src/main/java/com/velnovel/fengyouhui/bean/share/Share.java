/*
 * Groups a share source label with a list of per-channel Share_infos entries; the snake_case field
 * names mirror the keys of the sample JSON below.
 */
package com.velnovel.fengyouhui.bean.share;

import java.util.List;

public class Share {

    /**
     * share_infos : [{"channel":"WE","share_title":"分享标题21","share_image":"分享图片链接1","share_describe":"分享样式2","share_link":"分享链接2","redirect_link":"https://xxxx/yyyy"},{"channel":"WECHATL","share_title":"分享标题1","share_image":"分享图片链接1","share_describe":"样式文字内容1","share_link":"https://xxxx/yyyy"}]
     * share_source : 互联网医院
     */

    private String share_source;
    /**
     * Null until set; the entries may differ in which fields they fill, since the sample shows
     * redirect_link on only one of them.
     */
    private List<Share_infos> share_infos;

    public List<Share_infos> getShare_infos() {
        return share_infos;
    }

    public void setShare_infos(List<Share_infos> share_infos) {
        this.share_infos = share_infos;
    }

    public String getShare_source() {
        return share_source;
    }

    public void setShare_source(String share_source) {
        this.share_source = share_source;
    }
}
