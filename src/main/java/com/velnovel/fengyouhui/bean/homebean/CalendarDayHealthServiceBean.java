/*
 * Groups the HealthServiceBean items of one day under a date string. The date is not parsed or
 * checked, and the list is stored and returned as the same reference.
 */
package com.velnovel.fengyouhui.bean.homebean;

import java.io.Serializable;
import java.util.List;

public class CalendarDayHealthServiceBean implements Serializable {
    private String date;
    private List<HealthServiceBean> list;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<HealthServiceBean> getList() {
        return list;
    }

    public void setList(List<HealthServiceBean> list) {
        this.list = list;
    }
}
