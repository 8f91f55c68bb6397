/*
 * Carries article_count and a list whose elements reuse HotArticleListBean's nested
 * HotarticleListBean. Each entry therefore has the same apply_count_deceive, article_id, image URL
 * and title fields as a hot-article entry.
 */
package com.velnovel.fengyouhui.bean.classroom;

import com.velnovel.fengyouhui.bean.GetVerifyCodeBean;

import java.io.Serializable;
import java.util.List;

public class ArticleListByCourseBean extends GetVerifyCodeBean implements Serializable{

    private static final long serialVersionUID = -2003006932635288362L;
    /**
     * Stored separately from article_list; nothing here checks that it equals the list's size.
     */
    private int article_count;
    private List<HotArticleListBean.HotarticleListBean> article_list;

    public int getArticle_count() {
        return article_count;
    }

    public void setArticle_count(int article_count) {
        this.article_count = article_count;
    }

    public List<HotArticleListBean.HotarticleListBean> getArticle_list() {
        return article_list;
    }

    public void setArticle_list(List<HotArticleListBean.HotarticleListBean> article_list) {
        this.article_list = article_list;
    }

}
