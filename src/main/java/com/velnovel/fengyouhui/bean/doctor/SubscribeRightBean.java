/*
 * Combines the name and checked flag of SubscribeLeftBean with the slot count, time and
 * availability flag of SubscribeChildBean. Nothing here copies values from those beans, so callers
 * fill each field themselves.
 */
package com.velnovel.fengyouhui.bean.doctor;

public class SubscribeRightBean {
	private String name;
	private int appointmentCount;
	private String appointmentTime;
	/**
	 * Read and written through isAsh and setAsh, dropping the "Is" that SubscribeChildBean keeps.
	 */
	private boolean isAsh;
	private boolean isCheck;
	public String getName() {
		return name;
	}
	public boolean isAsh() {
		return isAsh;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setAsh(boolean isAsh) {
		this.isAsh = isAsh;
	}
	public boolean isCheck() {
		return isCheck;
	}
	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}
	
	public int getAppointmentCount() {
		return appointmentCount;
	}
	public String getAppointmentTime() {
		return appointmentTime;
	}
	
	public void setAppointmentCount(int appointmentCount) {
		this.appointmentCount = appointmentCount;
	}
	public void setAppointmentTime(String appointmentTime) {
		this.appointmentTime = appointmentTime;
	}
}
