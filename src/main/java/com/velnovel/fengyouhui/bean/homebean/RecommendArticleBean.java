/*
 * Binds BaseArrayResultBean to RecommendArticleListBean entries, with a fixed serialVersionUID.
 */
package com.velnovel.fengyouhui.bean.homebean;

import com.velnovel.fengyouhui.bean.BaseArrayResultBean;

public class RecommendArticleBean extends BaseArrayResultBean<RecommendArticleListBean> {
    private static final long serialVersionUID = 6449012367594159229L;
}
