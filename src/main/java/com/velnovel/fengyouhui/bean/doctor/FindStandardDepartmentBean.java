/*
 * Wraps a list of StandardDepartmentOrIllnessBean entries with a status string; both fields are
 * returned exactly as they were set.
 */
package com.velnovel.fengyouhui.bean.doctor;

import java.io.Serializable;
import java.util.List;

public class FindStandardDepartmentBean implements Serializable {
	
	private static final long serialVersionUID = -6678892222599777619L;
	
	private List<StandardDepartmentOrIllnessBean> result_info;
	
	/**
	 * result_status is a String, so status checks compare with equals, and a null status means it
	 * was never set.
	 */
	private String result_status;

	public List<StandardDepartmentOrIllnessBean> getResult_info() {
		return result_info;
	}

	public String getResult_status() {
		return result_status;
	}

	public void setResult_info(List<StandardDepartmentOrIllnessBean> result_info) {
		this.result_info = result_info;
	}

	public void setResult_status(String result_status) {
		this.result_status = result_status;
	}
	
	
	
}
