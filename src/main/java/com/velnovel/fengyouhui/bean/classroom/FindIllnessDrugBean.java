/*
 * Binds the generic array result base to RelativeDrugBean elements and adds no members.
 */
package com.velnovel.fengyouhui.bean.classroom;

import com.velnovel.fengyouhui.bean.BaseArrayResultBean;

public class FindIllnessDrugBean extends BaseArrayResultBean<RelativeDrugBean> {
    private static final long serialVersionUID = 2990384644873243289L;

}
