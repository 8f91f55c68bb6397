/*
 * Binds BaseArrayResultBean to PatientBodyBean and adds nothing beyond a serialization version.
 */
package com.velnovel.fengyouhui.bean.doctor;

import com.velnovel.fengyouhui.bean.BaseArrayResultBean;

/**
 * 功能：查询用户体征数据
 */

public class FindHWListBean extends BaseArrayResultBean<PatientBodyBean> {
	
	private static final long serialVersionUID = 5638411481244604361L;
	
}
