/*
 * Holds a doctor search result on top of what ErrorInfoBean provides: a list of DoctorBean
 * entries, an image string and a search_doctor_condition object. The field names use the
 * snake_case keys of the sample above, so they line up with that layout by name. The nested
 * SearchDoctorConditionBean carries filter, sort and paging values as plain fields. It is static,
 * so it can be created without an outer instance.
 */
package com.velnovel.fengyouhui.bean.doctor;

import com.velnovel.fengyouhui.bean.ErrorInfoBean;

import java.io.Serializable;
import java.util.List;

/**
 * {
 *     "doctor_list": [],
 *     "error_code": "",
 *     "error_msg": "",
 *     "img": "",
 *     "search_doctor_condition": {}
 * }
 */
public class FindDoctorByConditionBean extends ErrorInfoBean implements Serializable {

	/**
	 * Fixed serialization version; changing it breaks deserialization of instances written with
	 * the old value.
	 */
	private static final long serialVersionUID = -4526863906578526819L;
	
	/**
	 * The setter stores and the getter returns the same list reference, so changes a caller makes
	 * to that list show up in this object; it is null until set.
	 */
	private List<DoctorBean> doctor_list;
	
	private String img;
	
	private SearchDoctorConditionBean search_doctor_condition;

	public List<DoctorBean> getDoctor_list() {
		return doctor_list;
	}

	public String getImg() {
		return img;
	}

	public SearchDoctorConditionBean getSearch_doctor_condition() {
		return search_doctor_condition;
	}

	public void setDoctor_list(List<DoctorBean> doctor_list) {
		this.doctor_list = doctor_list;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setSearch_doctor_condition(SearchDoctorConditionBean search_doctor_condition) {
		this.search_doctor_condition = search_doctor_condition;
	}

	

	public static class SearchDoctorConditionBean {

		private String city;

		private int consult_type;

		private int department_id;

		/**
		 * general_sort_flag and general_sort_type are separate ints that nothing links, and an
		 * unset instance reads 0 for both.
		 */
		private int general_sort_flag;

		private int general_sort_type;

		private int hospital_type;

		private int illness_id;

		/**
		 * page_count and page_index are ints with no range check, and nothing ties one to the
		 * other, so an index past the count is stored unchanged.
		 */
		private int page_count;

		private int page_index;

		private int position;

		private int positional_id;

		/**
		 * price here is a String, unlike the double price in DoctorVO, so ranges or formats pass
		 * through as text.
		 */
		private String price;

		/**
		 * city and province are independent strings; setting one neither clears nor checks the
		 * other.
		 */
		private String province;

		public String getCity() {
			return city;
		}

		public int getConsult_type() {
			return consult_type;
		}

		public int getDepartment_id() {
			return department_id;
		}

		public int getGeneral_sort_flag() {
			return general_sort_flag;
		}

		public int getGeneral_sort_type() {
			return general_sort_type;
		}

		public int getHospital_type() {
			return hospital_type;
		}

		public int getIllness_id() {
			return illness_id;
		}

		public int getPage_count() {
			return page_count;
		}

		public int getPage_index() {
			return page_index;
		}

		public int getPosition() {
			return position;
		}

		public int getPositional_id() {
			return positional_id;
		}

		public String getPrice() {
			return price;
		}

		public String getProvince() {
			return province;
		}

		public void setCity(String city) {
			this.city = city;
		}

		public void setConsult_type(int consult_type) {
			this.consult_type = consult_type;
		}

		public void setDepartment_id(int department_id) {
			this.department_id = department_id;
		}

		public void setGeneral_sort_flag(int general_sort_flag) {
			this.general_sort_flag = general_sort_flag;
		}

		public void setGeneral_sort_type(int general_sort_type) {
			this.general_sort_type = general_sort_type;
		}

		public void setHospital_type(int hospital_type) {
			this.hospital_type = hospital_type;
		}

		public void setIllness_id(int illness_id) {
			this.illness_id = illness_id;
		}

		public void setPage_count(int page_count) {
			this.page_count = page_count;
		}

		public void setPage_index(int page_index) {
			this.page_index = page_index;
		}

		public void setPosition(int position) {
			this.position = position;
		}

		public void setPositional_id(int positional_id) {
			this.positional_id = positional_id;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public void setProvince(String province) {
			this.province = province;
		}
	}

}
