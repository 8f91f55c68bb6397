/*
 * Mutable holder that gathers home-screen data in one object. Every list and string starts as null
 * and both counters start at 0, so readers must null-check before use.
 */
package com.velnovel.fengyouhui.bean.yybhomebean

import com.velnovel.fengyouhui.bean.doctor.DoctorBean
import com.velnovel.fengyouhui.bean.doctor.HomeTabDepartmentBean
import com.velnovel.fengyouhui.bean.homebean.CommonSkipBean
import com.velnovel.fengyouhui.bean.homebean.HomeBean
import com.velnovel.fengyouhui.bean.toolkit.ToolKitResultBean

class YYBHomeBean {

    var internetHospital:String?=null
    var internetHospitalUrl:String?=null
    var defaultText:String?=null
    var bannerList:List<CommonSkipBean>?=null
    /**
     * Uses the nested HomeBean.ConsultMenuListBean type, just as threeTabs uses the nested
     * ToolKitResultBean.ToolBean.
     */
    var menu: List<HomeBean.ConsultMenuListBean>?=null
    var messageNum:Int = 0
    var recommendationList:MutableList<RecommendItemBean>?=null

    var selected_department_index:Int = 0
    var threeTabs:List<ToolKitResultBean.ToolBean>?=null
    var departmentList: List<HomeTabDepartmentBean>? = null
    var doctorList: List<DoctorBean>?=null
}
