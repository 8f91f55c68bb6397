/*
 * Specialises BaseArrayResultBean to DoctorBean elements and adds no fields or methods of its own.
 */
package com.velnovel.fengyouhui.bean.doctor;

import com.velnovel.fengyouhui.bean.BaseArrayResultBean;

public class RecommendDoctorListBean extends BaseArrayResultBean<DoctorBean> {

	private static final long serialVersionUID = 8910013631946259210L;

}
