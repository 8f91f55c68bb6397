/*
 * Describes one level with an id, name, creation time and an int minimum and maximum price, each
 * read and written through plain accessors with no checks.
 */
package com.velnovel.fengyouhui.bean.doctor;

public class HeartPriceCustomizesBean {
	
	/**
	 * createTime is a String with no format checked, unlike the int fields around it.
	 */
	private String createTime;
	
	private int heartLevelId;
	
	private String heartLevelName;
	
	/**
	 * heartMaxPrice and heartMinPrice are set independently and nothing enforces min <= max;
	 * setting min 50 and max 10 stores both unchanged.
	 */
	private int heartMaxPrice;
	
	private int heartMinPrice;

	public String getCreateTime() {
		return createTime;
	}

	public int getHeartLevelId() {
		return heartLevelId;
	}

	public String getHeartLevelName() {
		return heartLevelName;
	}

	public int getHeartMaxPrice() {
		return heartMaxPrice;
	}

	public int getHeartMinPrice() {
		return heartMinPrice;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setHeartLevelId(int heartLevelId) {
		this.heartLevelId = heartLevelId;
	}

	public void setHeartLevelName(String heartLevelName) {
		this.heartLevelName = heartLevelName;
	}

	public void setHeartMaxPrice(int heartMaxPrice) {
		this.heartMaxPrice = heartMaxPrice;
	}

	public void setHeartMinPrice(int heartMinPrice) {
		this.heartMinPrice = heartMinPrice;
	}
	
	
	
	
}
