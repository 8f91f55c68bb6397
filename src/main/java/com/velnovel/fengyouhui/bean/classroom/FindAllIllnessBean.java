/*
 * Binds BaseArrayResultBean to IllnessBean elements and adds only a fixed serialVersionUID; all
 * other state comes from the superclass.
 */
package com.velnovel.fengyouhui.bean.classroom;

import com.velnovel.fengyouhui.bean.BaseArrayResultBean;
import com.velnovel.fengyouhui.bean.common.IllnessBean;

public class FindAllIllnessBean extends BaseArrayResultBean<IllnessBean>{

    private static final long serialVersionUID = -7837833776545211257L;

    /**
     * result_status : 4
     */

}
