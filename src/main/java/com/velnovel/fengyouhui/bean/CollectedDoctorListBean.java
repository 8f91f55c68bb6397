/*
 * Response wrapper whose result_info holds one more object with a DoctorBean list, reached as
 * result_info.doctor_list.
 */
package com.velnovel.fengyouhui.bean;

import com.velnovel.fengyouhui.bean.doctor.DoctorBean;

import java.util.List;

public class CollectedDoctorListBean extends ResultStatus {

    public MyCollectedDoctorBean result_info;

    /**
     * Non-static inner class, so each instance keeps a reference to an enclosing
     * CollectedDoctorListBean and cannot be created without one.
     */
    public class MyCollectedDoctorBean {

        public List<DoctorBean> doctor_list;

        public List<DoctorBean> getDoctor_list() {
            return doctor_list;
        }
    }
}
