package com.velnovel.fengyouhui.bean.homebean

import java.io.Serializable
import java.util.ArrayList

/**
 * 首页精品服务
 */
data class HomeBestServiceDataBean(

        var familyDoctorResource: HomeBoothsResource? = null,
        var familyDoctorExtResource: HomeBoothsResource? = null,
        val resourceList: ArrayList<HomeBoothsResource> = arrayListOf()

) : Serializable
