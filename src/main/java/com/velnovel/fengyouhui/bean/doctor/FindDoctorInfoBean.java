/*
 * Adds two support indicators and two prices to what ErrorInfoBean holds, each behind its own
 * getter and setter with no checks.
 */
package com.velnovel.fengyouhui.bean.doctor;

import com.velnovel.fengyouhui.bean.ErrorInfoBean;

import java.io.Serializable;

public class FindDoctorInfoBean extends ErrorInfoBean implements Serializable {

	private static final long serialVersionUID = 5177699704915367167L;
	
	
	/**
	 * The support values are ints, not booleans, so an unset instance reads 0 and any integer is
	 * accepted.
	 */
	private int doctor_is_support_telvisit;
	
	private int doctor_is_support_twvisit;
	
	/**
	 * Prices are doubles not linked to the support values; a price is kept even when the matching
	 * support value is 0.
	 */
	private double tel_price;
	
	private double tw_price;

	public int getDoctor_is_support_telvisit() {
		return doctor_is_support_telvisit;
	}

	public int getDoctor_is_support_twvisit() {
		return doctor_is_support_twvisit;
	}

	public double getTel_price() {
		return tel_price;
	}

	public double getTw_price() {
		return tw_price;
	}

	public void setDoctor_is_support_telvisit(int doctor_is_support_telvisit) {
		this.doctor_is_support_telvisit = doctor_is_support_telvisit;
	}

	public void setDoctor_is_support_twvisit(int doctor_is_support_twvisit) {
		this.doctor_is_support_twvisit = doctor_is_support_twvisit;
	}

	public void setTel_price(double tel_price) {
		this.tel_price = tel_price;
	}

	public void setTw_price(double tw_price) {
		this.tw_price = tw_price;
	}
	
	
	
	
}
