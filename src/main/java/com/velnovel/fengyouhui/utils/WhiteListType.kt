/*
 * Names two whitelist entries and holds the key string for each.
 */
package com.velnovel.fengyouhui.utils

enum class WhiteListType(var type: String) {

    /**
     * 名医
     */
    EXPERTFAMOUSDOCTOR("EXPERT_FAMOUS_DOCTOR"),

    /**
     * 医生信息
     */
    DOCTORINFO("DOCTOR_INFO")
}
