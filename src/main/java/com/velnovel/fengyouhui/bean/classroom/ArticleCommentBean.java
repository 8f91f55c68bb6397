/*
 * Holds one comment's content_info string, a create_time kept as a long, a portrait and a
 * wechaname, on top of whatever GetVerifyCodeBean contributes. It is Serializable with a fixed
 * serialVersionUID, so it can be written as an element of ArticleCommentContentBean's
 * comment_list.
 */
package com.velnovel.fengyouhui.bean.classroom;

import com.velnovel.fengyouhui.bean.GetVerifyCodeBean;

import java.io.Serializable;

public class ArticleCommentBean extends GetVerifyCodeBean implements Serializable{

    /**
     * content_info : 评论话题的时间
     * create_time : 1473169459000
     * wechaname : 微信昵称
     */

    private String content_info;
    private long create_time;
    private String portrait;
    private String wechaname;
    /**
     * Changing this fixed value makes instances serialized under the old value fail to deserialize
     * with InvalidClassException.
     */
    private static final long serialVersionUID = -11218614736L;

    public String getContent_info() {
        return content_info;
    }

    public void setContent_info(String content_info) {
        this.content_info = content_info;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getWechaname() {
        return wechaname;
    }

    public void setWechaname(String wechaname) {
        this.wechaname = wechaname;
    }
}
