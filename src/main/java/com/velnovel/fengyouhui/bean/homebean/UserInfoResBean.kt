/*
 * Holds user and patient identity fields, all mutable and nullable, so readers must handle null.
 */
package com.velnovel.fengyouhui.bean.homebean

data class UserInfoResBean(
    var userId: String?,
    var patientId: String?,
    var patientName: String?,
    var patientAge: String?,
    var patientGender: String?
)
