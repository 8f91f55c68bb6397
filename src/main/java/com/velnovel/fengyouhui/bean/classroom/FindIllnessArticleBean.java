/*
 * Binds BaseArrayResultBean to IllnessArticleBean elements and adds nothing but a fixed
 * serialVersionUID.
 */
package com.velnovel.fengyouhui.bean.classroom;

import com.velnovel.fengyouhui.bean.BaseArrayResultBean;

public class FindIllnessArticleBean extends BaseArrayResultBean<IllnessArticleBean> {


    private static final long serialVersionUID = -9042574146031378670L;

    /**
     * result_status : 4
     */
}
