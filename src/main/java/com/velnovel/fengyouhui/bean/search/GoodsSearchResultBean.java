/*
 * Binds BaseArrayResultBean to GoodsBean elements, giving a concrete, non-generic type for goods
 * search results.
 */
package com.velnovel.fengyouhui.bean.search;

import com.velnovel.fengyouhui.bean.BaseArrayResultBean;
import com.velnovel.fengyouhui.bean.common.GoodsBean;

public class GoodsSearchResultBean extends BaseArrayResultBean<GoodsBean> {
    private static final long serialVersionUID = 649704945118943839L;
}
