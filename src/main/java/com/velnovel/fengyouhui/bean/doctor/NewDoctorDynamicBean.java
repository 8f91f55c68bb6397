/*
 * Fixes BaseArrayResultBean's type argument to NewDoctorTalkBean and adds only a serialVersionUID.
 */
package com.velnovel.fengyouhui.bean.doctor;

import com.velnovel.fengyouhui.bean.BaseArrayResultBean;

public class NewDoctorDynamicBean extends BaseArrayResultBean<NewDoctorTalkBean > {
    private static final long serialVersionUID = 1717245655870659437L;
}
