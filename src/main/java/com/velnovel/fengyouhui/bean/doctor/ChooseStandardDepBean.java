/*
 * Binds the generic base to StandardDepBean elements; apart from a serialization version id, it
 * adds nothing.
 */
package com.velnovel.fengyouhui.bean.doctor;

import com.velnovel.fengyouhui.bean.BaseArrayResultBean;

public class ChooseStandardDepBean extends BaseArrayResultBean<StandardDepBean>{
    /**
     * 选择科室实体类
     */
    private static final long serialVersionUID = 5208571808295246500L;
}
