/*
 * Binds a DateWeekBean and a WeekDayBean under one int id. Nothing here checks that the date and
 * week type agree, and both references stay null until set.
 */
package com.velnovel.fengyouhui.bean.doctor;

public class TimeBindBean {
	private DateWeekBean dateWeekBean;
	private WeekDayBean weekType;
	private int id;
	
	public DateWeekBean getDateWeekBean() {
		return dateWeekBean;
	}
	public int getId() {
		return id;
	}
	public WeekDayBean getWeekType() {
		return weekType;
	}
	public void setDateWeekBean(DateWeekBean dateWeekBean) {
		this.dateWeekBean = dateWeekBean;
	}
	public void setId(int id) {
		this.id = id;
	}	
	public void setWeekType(WeekDayBean weekType) {
		this.weekType = weekType;
	}
}
