/*
 * Carries one article entry (title, id, image address, digest and creation time) through plain
 * getters and setters, on top of whatever GetVerifyCodeBean holds. No method validates or derives
 * anything, so an unset value reads back as null for the Strings and 0 for article_id and
 * create_time.
 */
package com.velnovel.fengyouhui.bean.message;

import com.velnovel.fengyouhui.bean.GetVerifyCodeBean;

import java.io.Serializable;

public class AdminMessageBean extends GetVerifyCodeBean implements Serializable {

    /**
     * Fixed so that serialized instances stay readable after unrelated edits; changing it makes
     * earlier serialized forms fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -2142246362L;
    /**
     * 文章标题
     */

    private String article_title;
    private int article_id;
    private String article_imgurl;
    private long create_time;
    private String article_digest;

    public String getArticle_digest() {
        return article_digest;
    }

    public int getArticle_id() {
        return article_id;
    }

    public String getArticle_imgurl() {
        return article_imgurl;
    }

    public String getArticle_title() {
        return article_title;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setArticle_digest(String article_digest) {
        this.article_digest = article_digest;
    }

    public void setArticle_id(int article_id) {
        this.article_id = article_id;
    }

    public void setArticle_imgurl(String article_imgurl) {
        this.article_imgurl = article_imgurl;
    }

    public void setArticle_title(String article_title) {
        this.article_title = article_title;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    @Override
    public String toString() {
        // Prints only the five fields declared in this class, not any inherited ones.
        return "AdminMessageBean{" +
                "article_title='" + article_title + '\'' +
                ", article_id=" + article_id +
                ", article_imgurl='" + article_imgurl + '\'' +
                ", create_time=" + create_time +
                ", article_digest='" + article_digest + '\'' +
                '}';
    }
}
