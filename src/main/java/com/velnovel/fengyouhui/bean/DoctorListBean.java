package com.velnovel.fengyouhui.bean;

import com.velnovel.fengyouhui.bean.doctor.DoctorBean;

import java.util.List;

/**
 * Status fields come from ResultStatus; result_info stays null until set.
 */
public class DoctorListBean extends ResultStatus {
    public List<DoctorBean> result_info;
}
