/*
 * Serializable pair of two display strings, times and titlestr, with plain getters and setters and
 * no checks.
 */
package com.velnovel.fengyouhui.bean;

import java.io.Serializable;

public class InformationBean implements Serializable {
	/**
	 * Fixed stream version; changing it makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 6896732309224769499L;
	private String times;
	private String titlestr;
	public String getTimes() {
		return times;
	}
	public String getTitlestr() {
		return titlestr;
	}
	public void setTimes(String times) {
		this.times = times;
	}
	public void setTitlestr(String titlestr) {
		this.titlestr = titlestr;
	}
}
