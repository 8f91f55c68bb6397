/*
 * Wraps the package's top-level ArticleInfoBean with a zan_flag and is Serializable. The
 * referenced ArticleInfoBean implements Serializable too, which Java serialization requires before
 * it can write the field.
 */
package com.velnovel.fengyouhui.bean.classroom;

import com.velnovel.fengyouhui.bean.GetVerifyCodeBean;

import java.io.Serializable;

public class ArticleContentBean extends GetVerifyCodeBean implements Serializable{
    /**
     * zan_flag : true
     */

    private ArticleInfoBean article_info;
    private boolean zan_flag;

    public ArticleInfoBean getArticle_info() {
        return article_info;
    }

    public void setArticle_info(ArticleInfoBean article_info) {
        this.article_info = article_info;
    }

    public boolean isZan_flag() {
        return zan_flag;
    }

    public void setZan_flag(boolean zan_flag) {
        this.zan_flag = zan_flag;
    }

}
