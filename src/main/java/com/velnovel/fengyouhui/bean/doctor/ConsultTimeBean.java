/*
 * Serializable weekly schedule with one WeekDayBean per day from monday to sunday, each holding M,
 * A and N ints for that day's three periods. The seven getter and setter pairs are independent, so
 * a partly filled week is possible.
 */
package com.velnovel.fengyouhui.bean.doctor;

import java.io.Serializable;

public class ConsultTimeBean implements Serializable {
    /**
     * Each day field is null until set, so callers must check a day before reading its M, A or N
     * values.
     */
    private WeekDayBean monday;
    private WeekDayBean tuesday;
    private WeekDayBean wednesday;
    private WeekDayBean thursday;
    private WeekDayBean friday;
    private WeekDayBean saturday;
    private WeekDayBean sunday;

    public WeekDayBean getMonday() {
        return monday;
    }

    public void setMonday(WeekDayBean monday) {
        this.monday = monday;
    }

    public WeekDayBean getTuesday() {
        return tuesday;
    }

    public void setTuesday(WeekDayBean tuesday) {
        this.tuesday = tuesday;
    }

    public WeekDayBean getWednesday() {
        return wednesday;
    }

    public void setWednesday(WeekDayBean wednesday) {
        this.wednesday = wednesday;
    }

    public WeekDayBean getThursday() {
        return thursday;
    }

    public void setThursday(WeekDayBean thursday) {
        this.thursday = thursday;
    }

    public WeekDayBean getFriday() {
        return friday;
    }

    public void setFriday(WeekDayBean friday) {
        this.friday = friday;
    }

    public WeekDayBean getSaturday() {
        return saturday;
    }

    public void setSaturday(WeekDayBean saturday) {
        this.saturday = saturday;
    }

    public WeekDayBean getSunday() {
        return sunday;
    }

    public void setSunday(WeekDayBean sunday) {
        this.sunday = sunday;
    }
}
