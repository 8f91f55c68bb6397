/*
 * Binds BaseArrayResultBean to ContentBean elements, giving a concrete, non-generic type for
 * content search results.
 */
package com.velnovel.fengyouhui.bean.search;

import com.velnovel.fengyouhui.bean.BaseArrayResultBean;
import com.velnovel.fengyouhui.bean.common.ContentBean;

public class ContentSearchResultBean extends BaseArrayResultBean<ContentBean> {
    private static final long serialVersionUID = 6327206603888330936L;
}
