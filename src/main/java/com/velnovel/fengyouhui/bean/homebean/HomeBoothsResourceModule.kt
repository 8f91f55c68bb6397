package com.velnovel.fengyouhui.bean.homebean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 父布局信息
 */
data class HomeBoothsResourceModule(
    @SerializedName("bizLine"                   ) val bizLine                  : String?        = "",//业务名称
    @SerializedName("code"                      ) val code                     : String?        = ""  ,//code名称
    @SerializedName("id"                        ) val id                       : Int?        = 0    ,
    @SerializedName("label"                     ) val label                    : String?        = "",//文本
    @SerializedName("maxVersion"                ) val maxVersion               : Any?        = null,
    @SerializedName("minVersion"                ) val minVersion               : Any?        = null,
    @SerializedName("moreUrl"                   ) val moreUrl                  : String?        = "",
    @SerializedName("name"                      ) val name                     : String?        = "",//名称
    @SerializedName("resourceGroups"            ) val resourceGroups           : Any?        = null,
    @SerializedName("resourceModuleCondition"   ) val resourceModuleCondition  : Any?        = null,
    @SerializedName("resources"                 ) var resources                : List<HomeBoothsResource>?        = emptyList(),
    @SerializedName("showMore"                  ) val showMore                 : Boolean?    = false  ,
    val moreJumpType: Int? = 0,
    val wxAppId: String? = "",
    val moreLoginRequired: Boolean? = false,
    val moreNativeHeadRequired: Boolean? = false,
    @SerializedName("status"                    ) val status                   : Int?        = 0,
    @SerializedName("tips"                      ) val tips                     : String?        = null

): Serializable
