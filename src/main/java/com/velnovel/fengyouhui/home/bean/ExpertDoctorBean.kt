/*
 * Holds the expert-doctor block of home data as Gson-deserialized, Serializable beans, where the
 * JSON "records" array becomes a list of doctor entries, each of which also turns its numeric
 * hospital level into a Chinese grade label.
 */
package com.velnovel.fengyouhui.home.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 专家医生bean
 */
class ExpertDoctorBean : BaseHomeDataBean(), Serializable {
    /**
     * Filled from the JSON key "records"; stays null when that key is absent.
     */
    @SerializedName("records")
    var doctorList: List<DoctorDetailBean>? = null

    class DoctorDetailBean : Serializable {
        var name: String? = null //名字

        /** 医院等级 1：三甲 2：三乙 3：三丙 4：二甲 5：二乙 6：二丙 7：一级 8：专科，其它  */
        @SerializedName("hospitalLevel")
        var hospitalLevel: Int = 0//医院等级id

        @SerializedName("headPortrait")
        var avatar: String? = null//头像

        @SerializedName("hospitalName")
        var hospital: String? = null//医院

        @SerializedName("deparmentName")
        var departmentName: String? = null//科室

        var departmentId: Int = 0//科室id
        @SerializedName("professionalName")
        var identity: String? = null//身份 副主任医师
        @SerializedName("goodAt")
        var desc: String? = null//擅长
        var id: Int = 0 //医生id


        /**
         * Maps hospitalLevel 1 to 8 to its label, e.g. 4 gives "二甲"; the default 0 or any other
         * value returns an empty string.
         */
        fun getHospitalGradeStr(): String {
            var hospitalGrade = ""
            when (hospitalLevel) {
                1 -> hospitalGrade = "三甲"
                2 -> hospitalGrade = "三乙"
                3 -> hospitalGrade = "三丙"
                4 -> hospitalGrade = "二甲"
                5 -> hospitalGrade = "二乙"
                6 -> hospitalGrade = "二丙"
                7 -> hospitalGrade = "一级"
                8 -> hospitalGrade = "专科"
                else -> {
                }
            }
            return hospitalGrade
        }
    }

    /**
     * A department tab of the expert doctor block.
     */
    class ExpertDoctorTabBean : Serializable
}
