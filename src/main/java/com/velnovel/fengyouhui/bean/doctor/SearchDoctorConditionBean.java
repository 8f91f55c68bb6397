/*
 * Holds the filter options offered for a doctor search, on top of whatever ErrorInfoBean carries:
 * one department option, a list of further filter options and one general-sort option, all as
 * DoctorFilterBean. Setters store the references as given and getters return them with no copy or
 * null check, so each field stays null until it is set.
 */
package com.velnovel.fengyouhui.bean.doctor;

import com.velnovel.fengyouhui.bean.ErrorInfoBean;

import java.io.Serializable;
import java.util.List;

public class SearchDoctorConditionBean extends ErrorInfoBean implements Serializable {

	private static final long serialVersionUID = 4954194641943162034L;
	private DoctorFilterBean department_list; // 专科全部
	/**
	 * Unlike the two single options, these filters arrive as a list, which may be null or empty.
	 */
	private List<DoctorFilterBean> filter; // 筛选列表
	private DoctorFilterBean general_sort; // 综合排序
	
	public DoctorFilterBean getDepartment_list() {
		return department_list;
	}
	public List<DoctorFilterBean> getFilter() {
		return filter;
	}
	public DoctorFilterBean getGeneral_sort() {
		return general_sort;
	}
	public void setDepartment_list(DoctorFilterBean department_list) {
		this.department_list = department_list;
	}
	public void setFilter(List<DoctorFilterBean> filter) {
		this.filter = filter;
	}
	public void setGeneral_sort(DoctorFilterBean general_sort) {
		this.general_sort = general_sort;
	}
}
