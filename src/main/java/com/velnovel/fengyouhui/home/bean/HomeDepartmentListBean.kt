package com.velnovel.fengyouhui.home.bean

import java.io.Serializable

/**
 * description：科室列表
 */
data class HomeDepartmentListBean(
    var departList: MutableList<HomeDepartmentInfoBean>? = null
) : Serializable
