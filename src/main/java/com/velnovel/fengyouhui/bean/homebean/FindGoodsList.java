/*
 * Binds BaseArrayResultBean to the common GoodsBean type and adds only a fixed serialVersionUID.
 */
package com.velnovel.fengyouhui.bean.homebean;

import com.velnovel.fengyouhui.bean.BaseArrayResultBean;
import com.velnovel.fengyouhui.bean.common.GoodsBean;

public class FindGoodsList extends BaseArrayResultBean<GoodsBean> {
    private static final long serialVersionUID = 5082033500331357442L;
}
