package com.velnovel.fengyouhui.bean.homebean

/**
 * 医生
 *
 * @param doctorId 医生id
 * @param doctorName 医生姓名
 * @param doctorAvatar 医生头像
 */
// 医生信息
data class DoctorInfoResBean(
    var doctorId: String?,
    var doctorName: String?,
    var doctorAvatar: String?,
    var doctorDeptName: String?,
    var doctorJobTitle: String?
)
