/*
 * Holds one recommended entry read from JSON, with each @SerializedName key matching its property
 * name. Equality and copy() cover all twenty-one fields.
 */
package com.velnovel.fengyouhui.bean.homeSearch.recommend

import com.google.gson.annotations.SerializedName

/**
 * Material, doctor, goods and video fields share one flat shape. Only exportId, materialTitle and
 * promotionPrice are nullable. The defaults for goodsPrice (0.0) and promotionPrice (null) apply
 * when Kotlin code calls the constructor and leaves those arguments out.
 */
data class RecommendForYou(
        @SerializedName("exportId") val exportId: Int?,
        @SerializedName("materialTitle") val materialTitle: String?,
        @SerializedName("materialType") val materialType: String,
        @SerializedName("materialId") val materialId: Int,
        @SerializedName("materialName") val materialName: String,
        @SerializedName("materialThumbnailUrl") val materialThumbnailUrl: String,
        @SerializedName("materialContentUrl") val materialContentUrl: String,
        @SerializedName("materialViews") val materialViews: Int,
        @SerializedName("doctorRank") val doctorRank: String,
        @SerializedName("doctorHospital") val doctorHospital: String,
        @SerializedName("doctorHospitalRank") val doctorHospitalRank: String,
        @SerializedName("doctorDepartment") val doctorDepartment: String,
        @SerializedName("doctorIntroduce") val doctorIntroduce: String,
        @SerializedName("doctorPraise") val doctorPraise: String,
        @SerializedName("doctorServiceNum") val doctorServiceNum: Int,
        @SerializedName("doctorReplySpeed") val doctorReplySpeed: String,
        @SerializedName("goodsPrice") val goodsPrice: Double = 0.0,
        @SerializedName("videoDuration") val videoDuration: String,
        @SerializedName("remarks") val remarks: String,
        @SerializedName("organName") val organName: String,
        @SerializedName("promotionPrice") val promotionPrice: Double? = null,
)
