/*
 * Describes one bookable time slot: how many appointments remain, the appointment time, a time
 * string and a flag for whether the slot is available.
 */
package com.velnovel.fengyouhui.bean.doctor;

public class SubscribeChildBean {
	private int appointmentCount;//剩余预约数
	private String appointmentTime;//预约时间
	private String hmTime;//时间
	/**
	 * The accessors are named isIsAsh and setIsAsh, unlike SubscribeRightBean, which uses isAsh
	 * and setAsh for a field of the same name.
	 */
	private boolean isAsh;//是否有号
	public int getAppointmentCount() {
		return appointmentCount;
	}
	public String getAppointmentTime() {
		return appointmentTime;
	}
	public String getHmTime() {
		return hmTime;
	}
	public boolean isIsAsh() {
		return isAsh;
	}
	public void setAppointmentCount(int appointmentCount) {
		this.appointmentCount = appointmentCount;
	}
	public void setAppointmentTime(String appointmentTime) {
		this.appointmentTime = appointmentTime;
	}
	public void setHmTime(String hmTime) {
		this.hmTime = hmTime;
	}
	public void setIsAsh(boolean isAsh) {
		this.isAsh = isAsh;
	}
	
}
