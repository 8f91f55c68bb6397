/*
 * Carries hotarticle_count alongside a list of HotarticleListBean entries, each with
 * apply_count_deceive, article_id, an image URL and a title. The nested entry type is also the
 * element type of ArticleListByCourseBean's article_list, so changing its fields affects both
 * holders.
 */
package com.velnovel.fengyouhui.bean.classroom;

import com.velnovel.fengyouhui.bean.GetVerifyCodeBean;

import java.io.Serializable;
import java.util.List;

public class HotArticleListBean extends GetVerifyCodeBean implements Serializable {

    /**
     * hotarticle_count : 3
     */
    private static final long serialVersionUID = -212635215362L;
    /**
     * Stored independently of the list; a count such as the sample's 3 is not derived from
     * hotarticle_list.size().
     */
    private int hotarticle_count;
    private List<HotarticleListBean> hotarticle_list;

    public int getHotarticle_count() {
        return hotarticle_count;
    }

    public void setHotarticle_count(int hotarticle_count) {
        this.hotarticle_count = hotarticle_count;
    }

    public List<HotarticleListBean> getHotarticle_list() {
        return hotarticle_list;
    }

    public void setHotarticle_list(List<HotarticleListBean> hotarticle_list) {
        this.hotarticle_list = hotarticle_list;
    }

    /**
     * Each entry also extends GetVerifyCodeBean, so it carries that superclass's members as well
     * as its own four fields. Being static, it needs no enclosing HotArticleListBean instance.
     */
    public static class HotarticleListBean extends GetVerifyCodeBean implements Serializable{
        /**
         * article_id : 1
         * article_title : 这个因素杀死xxx
         */

        private int apply_count_deceive;

        private int article_id;
        private String article_imgurl;
        private String article_title;

        /**
         * A fixed UID of its own, independent of the outer class's value; changing it stops
         * entries serialized earlier from being read.
         */
        private static final long serialVersionUID = -119214614736L;

        public int getApply_count_deceive() {
            return apply_count_deceive;
        }

        public void setApply_count_deceive(int apply_count_deceive) {
            this.apply_count_deceive = apply_count_deceive;
        }

        public int getArticle_id() {
            return article_id;
        }

        public void setArticle_id(int article_id) {
            this.article_id = article_id;
        }

        public String getArticle_imgurl() {
            return article_imgurl;
        }

        public void setArticle_imgurl(String article_imgurl) {
            this.article_imgurl = article_imgurl;
        }

        public String getArticle_title() {
            return article_title;
        }

        public void setArticle_title(String article_title) {
            this.article_title = article_title;
        }

    }
}
