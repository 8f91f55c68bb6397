package com.velnovel.fengyouhui.bean.department

import com.velnovel.fengyouhui.bean.doctor.CommonDiseaseList
import com.velnovel.fengyouhui.bean.doctor.DoctorBean
import com.velnovel.fengyouhui.bean.doctor.StandardDepartmentList

/**
 * The disease and department lists are private to this class; all fields start as null.
 */
class DepartmentIntroductionBean {
    private var commonDiseaseList: List<CommonDiseaseList>? = null
    private var standardDepartmentList: List<StandardDepartmentList>? = null
    var department: DepartmentIntroductionTitleBean? = null
    var doctorList: List<DoctorBean>? = null
}
