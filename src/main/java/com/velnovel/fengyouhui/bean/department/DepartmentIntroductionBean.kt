package com.velnovel.fengyouhui.bean.department

import com.velnovel.fengyouhui.bean.doctor.CommonDiseaseList
import com.velnovel.fengyouhui.bean.doctor.StandardDepartmentList

/**
 * Both lists are private to this class and start as null.
 */
class DepartmentIntroductionBean {
    private var commonDiseaseList: List<CommonDiseaseList>? = null
    private var standardDepartmentList: List<StandardDepartmentList>? = null
}
