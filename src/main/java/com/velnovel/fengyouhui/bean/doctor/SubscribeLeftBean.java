/*
 * Pairs a display name with a checked flag that starts as false and changes only through setCheck.
 */
package com.velnovel.fengyouhui.bean.doctor;

public class SubscribeLeftBean {
	
	private String name;
	private boolean isCheck;
	public String getName() {
		return name;
	}
	public boolean isCheck() {
		return isCheck;
	}
	
	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}
	public void setName(String name) {
		this.name = name;
	}
	
}
