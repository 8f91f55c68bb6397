/*
 * Serializable triple of strings for one day: metaDate, formatDate and week; nothing here derives
 * formatDate or week from metaDate, so a caller must set all three to keep them consistent.
 */
package com.velnovel.fengyouhui.bean.doctor;

import java.io.Serializable;

public class DateWeekBean implements Serializable {
    private String metaDate;
    private String formatDate;
    private String week;

    public String getMetaDate() {
        return metaDate;
    }

    public void setMetaDate(String metaDate) {
        this.metaDate = metaDate;
    }

    public String getFormatDate() {
        return formatDate;
    }

    public void setFormatDate(String formatDate) {
        this.formatDate = formatDate;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }
}
