/*
 * Holds one article's HTML content, id, thumbnail, title, zan_num, zan_flag and share_url as a
 * Serializable plain object; ArticleContentBean carries it as its article_info. Unlike the nested
 * class of the same simple name in ArticleByIdBean, it has no counters, timestamps or Object-typed
 * fields.
 */
package com.velnovel.fengyouhui.bean.classroom;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class structure. Adding, removing
 * or retyping a field changes that value and stops instances serialized before the change from
 * being read.
 */
public class ArticleInfoBean implements Serializable {
    /**
     * article_content : 文章本身的内容
     * article_id : 1
     * article_title : 文章标题
     * zan_num : 999
     */

    private String article_content;
    private int article_id;
    private String article_thumbnail;
    private String article_title;
    private int zan_num;
    private boolean zan_flag;
    private String share_url;

    public String getArticle_content() {
        return article_content;
    }

    public void setArticle_content(String article_content) {
        this.article_content = article_content;
    }

    public int getArticle_id() {
        return article_id;
    }

    public void setArticle_id(int article_id) {
        this.article_id = article_id;
    }

    public String getArticle_thumbnail() {
        return article_thumbnail;
    }

    public void setArticle_thumbnail(String article_thumbnail) {
        this.article_thumbnail = article_thumbnail;
    }

    public String getArticle_title() {
        return article_title;
    }

    public void setArticle_title(String article_title) {
        this.article_title = article_title;
    }

    public int getZan_num() {
        return zan_num;
    }

    public void setZan_num(int zan_num) {
        this.zan_num = zan_num;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public boolean isZan_flag() {
        return zan_flag;
    }

    public void setZan_flag(boolean zan_flag) {
        this.zan_flag = zan_flag;
    }

    @Override
    public String toString() {
        // Prints every field, including the full article_content, so the output is at least as
        // long as the article body.
        return "ArticleInfoBean{" +
                "article_content='" + article_content + '\'' +
                ", article_id=" + article_id +
                ", article_thumbnail='" + article_thumbnail + '\'' +
                ", article_title='" + article_title + '\'' +
                ", zan_num=" + zan_num +
                ", zan_flag=" + zan_flag +
                ", share_url='" + share_url + '\'' +
                '}';
    }
}
