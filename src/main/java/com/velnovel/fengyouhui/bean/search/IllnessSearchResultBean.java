/*
 * Binds BaseArrayResultBean to IllnessBean elements, giving a concrete, non-generic type for
 * illness search results.
 */
package com.velnovel.fengyouhui.bean.search;

import com.velnovel.fengyouhui.bean.BaseArrayResultBean;
import com.velnovel.fengyouhui.bean.common.IllnessBean;

public class IllnessSearchResultBean extends BaseArrayResultBean<IllnessBean> {
    private static final long serialVersionUID = 7714454495442335239L;
}
