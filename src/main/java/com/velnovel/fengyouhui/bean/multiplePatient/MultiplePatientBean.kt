/*
 * Holds a patient list together with a limit that defaults to 100.
 */
package com.velnovel.fengyouhui.bean.multiplePatient

class MultiplePatientBean {

    /**
     * largestNumber : 100
     */

    var largestNumber: Int? = 100
    var patientVoList: ArrayList<PatientItemBean>? = null
}
