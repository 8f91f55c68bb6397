/*
 * Adds no members; it only binds BaseArrayResultBean's element type to CommonSkipBean.
 */
package com.velnovel.fengyouhui.bean.doctor;

import com.velnovel.fengyouhui.bean.BaseArrayResultBean;
import com.velnovel.fengyouhui.bean.homebean.CommonSkipBean;

public class FindDoctorIndexBannerBean extends BaseArrayResultBean<CommonSkipBean>{
	private static final long serialVersionUID = 6910642838480862899L;
}
