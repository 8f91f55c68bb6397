/*
 * Mall category response extending MallFailBean with a list of CategoryBean, which holds public
 * fields only.
 */
package com.velnovel.fengyouhui.bean;

import com.velnovel.fengyouhui.bean.mallbean.MallFailBean;
import com.velnovel.fengyouhui.bean.mallbean.MallRecommendCateBean;

import java.util.List;

public class MallCategoryResult extends MallFailBean{

    public List<CategoryBean> cateList;

    /**
     * Several fields are typed Object, so their runtime type depends on what was stored, and
     * callers must check it before casting.
     */
    public  static class CategoryBean {

        public String parent_id;
        public String cate_type;
        public Object cate_desc;
        public String store_id;
        /**
         * cate_id is an int while parent_id is a String, so matching a child to its parent needs a
         * conversion.
         */
        public int cate_id;
        public String sort_order;
        public Object cate_url;
        public String cate_name;
        public String common_cate_text;
        public Object cate_img;
        public String type_flag;
        public int is_recommend;
        public String if_show;
        public Object cate_thumbnail_img;
        public String recommend_cate_text;
        public String source_id;
        /**
         * A single MallRecommendCateBean object, not a list.
         */
        public MallRecommendCateBean children;

    }
}
