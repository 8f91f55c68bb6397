/*
 * Holds two int values, a value and an up/down flag, set and read without checks.
 */
package com.velnovel.fengyouhui.bean.topbean;

import java.io.Serializable;

public class Uric implements Serializable{
	/**
	 * 尿酸
	 */
	private static final long serialVersionUID = 3618203123587362842L;
	private int uric_value;
	/**
	 * The flag's meaning is left to callers; a new instance reads 0 here.
	 */
	private int uric_value_updown_flag;

	public int getUric_value() {
		return uric_value;
	}

	public int getUric_value_updown_flag() {
		return uric_value_updown_flag;
	}

	public void setUric_value(int uric_value) {
		this.uric_value = uric_value;
	}

	public void setUric_value_updown_flag(int uric_value_updown_flag) {
		this.uric_value_updown_flag = uric_value_updown_flag;
	}
	
}
