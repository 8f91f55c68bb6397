package com.velnovel.fengyouhui.bean.homebean

import com.google.gson.annotations.SerializedName
import com.velnovel.fengyouhui.home.bean.ExpertDoctorBean
import com.velnovel.fengyouhui.home.bean.HomeDepartmentInfoBean
import com.velnovel.fengyouhui.home.bean.HomeFamilyServicePackBean
import java.io.Serializable

/**
 * 展位
 *
 * @param boothBuriedPointRespList 埋点
 * @param code 标识
 * @param name 名称
 * @param resourceModule 资源模块
 * @param resourceModuleCode 资源模块标识
 */
// 展位信息
data class Booth(
        @SerializedName("boothBuriedPointRespList")
        val boothBuriedPointRespList: Any? = null,
        @SerializedName("code")
        val code: String? = "",
        @SerializedName("name")
        val name: String? = "",
        @SerializedName("paramBinding")
        val paramBinding: String? = "",
        @SerializedName("resourceModule")
        val resourceModule: HomeBoothsResourceModule? = HomeBoothsResourceModule(),
        @SerializedName("resourceModuleCode")
        val resourceModuleCode: String? = "",
        @SerializedName("style")
        val style: String? = "",
        @SerializedName("template")
        val template: String? = "",
        @SerializedName("type")
        val type: Int? = 0,
        var tabList: List<HomeDepartmentInfoBean>? = null,
        var doctorList: List<ExpertDoctorBean.DoctorDetailBean>? = null,
        var packBean: HomeFamilyServicePackBean? = null,
        // 是否需要曝光埋点
        var needExposureBury: Boolean? = false,
        // 最佳服务数据
        var bestServiceDataBean: HomeBestServiceDataBean = HomeBestServiceDataBean(),
        // 记录缓存的最佳服务
        var cacheBestServiceBooth: Boolean? = false
) : Serializable
