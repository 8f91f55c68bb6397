/*
 * Holds a status string plus a nested result that carries a fast-consult title and description, a
 * section title and a list of DoctorBean entries. Every value is stored and returned as given by
 * plain getters and setters, with no checks or copying, so a caller gets back the same list
 * reference it stored.
 */
package com.velnovel.fengyouhui.bean.doctor;

import com.velnovel.fengyouhui.bean.ErrorInfoBean;

import java.io.Serializable;
import java.util.List;

public class DoctorIndexBeanTwo implements Serializable {


	private static final long serialVersionUID = -5832607086451746991L;

	private String result_status;
	private DoctorIndexResult result_info;
	
	public String getResult_status() {
		return result_status;
	}
	public void setResult_status(String result_status) {
		this.result_status = result_status;
	}
	public DoctorIndexResult getResult_info() {
		return result_info;
	}
	public void setResult_info(DoctorIndexResult result_info) {
		this.result_info = result_info;
	}
	
	
/**
 * This is a non-static inner class, so an instance can only be created through an enclosing
 * DoctorIndexBeanTwo instance and keeps a reference to it.
 */
public class DoctorIndexResult extends ErrorInfoBean{
	private static final long serialVersionUID = 5647166439041093664L;
	private String fast_consult_title;
	private String fast_consult_describe;
	private String title;
	private List<DoctorBean> doctorList;
	
	
	public String getFast_consult_title() {
		return fast_consult_title;
	}
	public void setFast_consult_title(String fast_consult_title) {
		this.fast_consult_title = fast_consult_title;
	}
	public String getFast_consult_describe() {
		return fast_consult_describe;
	}
	public void setFast_consult_describe(String fast_consult_describe) {
		this.fast_consult_describe = fast_consult_describe;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	/**
	 * Returns null if setDoctorList was never called.
	 */
	public List<DoctorBean> getDoctorList() {
		return doctorList;
	}
	public void setDoctorList(List<DoctorBean> doctorList) {
		this.doctorList = doctorList;
	}
	
	
}
	
}
