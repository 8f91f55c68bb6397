/*
 * Adds an article id and a release time to the fields inherited from BaseDataResponseBean. Its
 * fixed serialVersionUID keeps the serialized identifier the same even if fields are added or
 * removed later.
 */
package com.velnovel.fengyouhui.bean.homebean;

import com.velnovel.fengyouhui.bean.BaseDataResponseBean;

import java.io.Serializable;

public class FindLastPublishArticleBean extends BaseDataResponseBean implements Serializable {

    private static final long serialVersionUID = 8189543534454456207L;
    /**
     * article_id : 最后发布文章的ID
     * release_time : 发布的时间
     */

    private int article_id;
    /**
     * A long that reads 0 when absent. toString prints it as the raw number without any
     * formatting.
     */
    private long release_time;

    public int getArticle_id() {
        return article_id;
    }

    public long getRelease_time() {
        return release_time;
    }

    public void setArticle_id(int article_id) {
        this.article_id = article_id;
    }

    public void setRelease_time(long release_time) {
        this.release_time = release_time;
    }

    @Override
    public String toString() {
        return "FindLastPublishArticleBean{" +
                "article_id=" + article_id +
                ", release_time=" + release_time +
                '}';
    }
}
