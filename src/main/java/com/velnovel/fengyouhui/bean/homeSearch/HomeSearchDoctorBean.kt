/*
 * Gson model for one doctor entry in home search results. Every property is nullable and has a
 * default, so a missing JSON key keeps the default while an explicit JSON null still becomes null.
 * The SerializedName keys must match the JSON exactly, including the spelling of deparmentName.
 */
package com.velnovel.fengyouhui.bean.homeSearch

import com.google.gson.annotations.SerializedName

/**
 * Because every constructor parameter has a default, Kotlin also generates a no-argument
 * constructor, which Gson can call. The defaults then survive for absent keys. Properties typed
 * Any? take whatever JSON shape arrives; Gson turns numbers into Double and objects into maps.
 */
data class HomeSearchDoctorBean(
        @SerializedName("consultCount")
        val consultCount: Any? = Any(),
        @SerializedName("deparmentName")
        val deparmentName: String? = "",
        @SerializedName("departmentId")
        val departmentId: Int? = 0,
        @SerializedName("doctorScore")
        val doctorScore: Any? = Any(),
        @SerializedName("doctorTel")
        val doctorTel: String? = "",
        @SerializedName("evaluateCount")
        val evaluateCount: Any? = Any(),
        @SerializedName("feedback")
        val feedback: String? = "",
        @SerializedName("goodAt")
        val goodAt: String? = "",
        @SerializedName("headPortrait")
        val headPortrait: String? = "",
        @SerializedName("hospitalLevel")
        val hospitalLevel: Int? = 0,
        @SerializedName("hospitalName")
        val hospitalName: String? = "",
        @SerializedName("id")
        val id: Int? = 0,
        @SerializedName("isVideo")
        val isVideo: Int? = 0,
        @SerializedName("name")
        val name: String? = "",
        @SerializedName("openid")
        val openid: String? = "",
        @SerializedName("professionType")
        val professionType: Int? = 0,
        @SerializedName("professionalName")
        val professionalName: String? = "",
        @SerializedName("serveNum")
        val serveNum: Int? = 0,
        @SerializedName("serveSpeed")
        val serveSpeed: String? = "",
        @SerializedName("twPrice")
        val twPrice: Double? = 0.0,
        @SerializedName("videoPrice")
        val videoPrice: Any? = Any()
)
