/*
 * Holds one entry of an id, name, image, creation time string and double price, behind plain
 * accessors, with no checks and no Serializable marker.
 */
package com.velnovel.fengyouhui.bean.doctor;

public class HeartPriceBean {
	
	/**
	 * The creation time is kept as text, so ordering by it compares strings character by
	 * character, not points in time.
	 */
	private String cretateTime;
	
	private int heartId;
	
	private String heartImg;
	
	private String heartName;
	
	/**
	 * heartPrice is a double while HeartPriceCustomizesBean uses int bounds, so comparing the two
	 * widens the int to double.
	 */
	private double heartPrice;

	public String getCretateTime() {
		return cretateTime;
	}

	public int getHeartId() {
		return heartId;
	}

	public String getHeartImg() {
		return heartImg;
	}

	public String getHeartName() {
		return heartName;
	}

	public double getHeartPrice() {
		return heartPrice;
	}

	public void setCretateTime(String cretateTime) {
		this.cretateTime = cretateTime;
	}

	public void setHeartId(int heartId) {
		this.heartId = heartId;
	}

	public void setHeartImg(String heartImg) {
		this.heartImg = heartImg;
	}

	public void setHeartName(String heartName) {
		this.heartName = heartName;
	}

	public void setHeartPrice(double heartPrice) {
		this.heartPrice = heartPrice;
	}
	
	
	
	
}
