/*
 * One Serializable points entry, made of a time, reason, type and value, all held as Strings with
 * plain accessors.
 */
package com.velnovel.fengyouhui.bean;

import java.io.Serializable;

public class Integral_list implements Serializable {
	private static final long serialVersionUID = 7137174712551287302L;
	private String get_dec_integral_time;
	private String integral_reason;
	/**
	 * Free text; no set of allowed type values is checked here.
	 */
	private String integral_type;
	/**
	 * Kept as text, so summing entries needs a numeric parse, and a non-numeric value would fail
	 * in the caller.
	 */
	private String integral_value;
	public String getGet_dec_integral_time() {
		return get_dec_integral_time;
	}
	public String getIntegral_reason() {
		return integral_reason;
	}
	public String getIntegral_type() {
		return integral_type;
	}
	public String getIntegral_value() {
		return integral_value;
	}
	public void setGet_dec_integral_time(String get_dec_integral_time) {
		this.get_dec_integral_time = get_dec_integral_time;
	}
	public void setIntegral_reason(String integral_reason) {
		this.integral_reason = integral_reason;
	}
	public void setIntegral_type(String integral_type) {
		this.integral_type = integral_type;
	}
	public void setIntegral_value(String integral_value) {
		this.integral_value = integral_value;
	}
}
