/*
 * Holds a doctor search response: a status string and a Doctor list, both null until set.
 */
package com.velnovel.fengyouhui.bean.homeSearch

class SearchDoctorRootBean {

    var result_status: String? = null
    var result_info: List<Doctor>? = null

}
