/*
 * Serializable points summary: an error code and message, the user's avatar, nickname and point
 * total, a count, and a list of Integral_list entries. Getters return the stored references
 * unchanged.
 */
package com.velnovel.fengyouhui.bean;

import java.io.Serializable;
import java.util.List;

public class IntegralBean implements Serializable {
	private static final long serialVersionUID = -4418057537427122490L;
	/**
	 * Error fields sit alongside the data fields, so a caller decides success by inspecting these
	 * strings; nothing here enforces that the data fields are empty on error.
	 */
	private String error_code;
	private String error_msg;
	/**
	 * Kept as text and not derived from integral_list.size(); the two can disagree.
	 */
	private String integral_count;
	/**
	 * Elements are the Integral_list type in this package; the list itself is null until set.
	 */
	private List<Integral_list> integral_list;
	private String user_headimgurl;
	/**
	 * A String, so arithmetic on the point balance needs a parse by the caller.
	 */
	private String user_integral;
	private String user_nickname;
	public String getError_code() {
		return error_code;
	}
	public String getError_msg() {
		return error_msg;
	}
	public String getIntegral_count() {
		return integral_count;
	}
	public List<Integral_list> getIntegral_list() {
		return integral_list;
	}
	public String getUser_headimgurl() {
		return user_headimgurl;
	}
	public String getUser_integral() {
		return user_integral;
	}
	public String getUser_nickname() {
		return user_nickname;
	}
	public void setError_code(String error_code) {
		this.error_code = error_code;
	}
	public void setError_msg(String error_msg) {
		this.error_msg = error_msg;
	}
	public void setIntegral_count(String integral_count) {
		this.integral_count = integral_count;
	}
	public void setIntegral_list(List<Integral_list> integral_list) {
		this.integral_list = integral_list;
	}
	public void setUser_headimgurl(String user_headimgurl) {
		this.user_headimgurl = user_headimgurl;
	}
	public void setUser_integral(String user_integral) {
		this.user_integral = user_integral;
	}
	public void setUser_nickname(String user_nickname) {
		this.user_nickname = user_nickname;
	}
 
}
