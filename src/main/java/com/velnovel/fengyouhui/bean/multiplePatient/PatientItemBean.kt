/*
 * Describes one patient record and implements Serializable so it can travel through Java
 * serialization; only the id is set at construction, and every other field starts at zero or null.
 */
package com.velnovel.fengyouhui.bean.multiplePatient

import java.io.Serializable

/**
 * The id is required at construction and seeds the mutable id field.
 */
class PatientItemBean(_id: Int) : Serializable {
    var realNameAuthentication: Int = 0
    var healthInfo: Any? = null

    var isSelected: Int = 0
    var specialCase: Any? = null
    var indicatorsInfos: Any? = null
    var id: Int = _id
    var dateBirth: String? = null
    var age: String? = null
    var sex: String? = null
    var cardNo: String? = null
    var name: String? = null
    var type: Int = 0
    var patientUserId: Int = 0
    var bmi: String? = null
    var photo: String? = null
    var relationship: Int = 0
    var specializedCaseBitMap: String? = null
    var height: String? = null
    var weight: String? = null
    var packStatus: Int = 0

}
