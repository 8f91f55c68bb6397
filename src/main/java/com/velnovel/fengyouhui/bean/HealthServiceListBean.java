/*
 * Specializes BaseArrayResultBean for CalendarDayHealthServiceBean elements, adding only a
 * serialVersionUID.
 */
package com.velnovel.fengyouhui.bean;

import com.velnovel.fengyouhui.bean.homebean.CalendarDayHealthServiceBean;

public class HealthServiceListBean extends BaseArrayResultBean<CalendarDayHealthServiceBean> {
    private static final long serialVersionUID = 1664385254700931087L;
}
