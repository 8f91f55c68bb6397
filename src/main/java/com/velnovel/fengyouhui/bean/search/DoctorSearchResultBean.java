/*
 * Binds BaseArrayResultBean to DoctorBean elements, giving a concrete, non-generic type for doctor
 * search results.
 */
package com.velnovel.fengyouhui.bean.search;

import com.velnovel.fengyouhui.bean.BaseArrayResultBean;
import com.velnovel.fengyouhui.bean.common.DoctorBean;

public class DoctorSearchResultBean extends BaseArrayResultBean<DoctorBean> {
    private static final long serialVersionUID = 3185106039735578531L;
}
