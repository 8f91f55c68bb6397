/*
 * Two integer ids default to zero; hospital name, image, name, introduce and honor strings start
 * null.
 */
package com.velnovel.fengyouhui.bean.department

class DepartmentIntroductionTitleBean {
    var depDetailId: Int = 0
    var depId: Int = 0
    var hospitalName: String? = null
    var headImage: String? = null
    var name: String? = null
    var introduce: String? = null
    var honor: String? = null
}
