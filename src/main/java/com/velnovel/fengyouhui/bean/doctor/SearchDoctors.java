/*
 * Holds the reply to a doctor search as two levels of nested holders: a status string for the
 * input check, and a ResultInfoBean carrying a doctor count and a list of DoctorListBean entries.
 * Reading a doctor means walking getResult_info, then getDoctor_list, then each entry, and null
 * must be checked at each step because nothing here fills defaults. All classes are plain accessor
 * pairs with no logic, so any code meaning rests on the values the sender puts in.
 */
package com.velnovel.fengyouhui.bean.doctor;

import java.io.Serializable;
import java.util.List;

public class SearchDoctors implements Serializable {

	/**
	 * Null until set; callers should check it before reaching the doctor list.
	 */
	private ResultInfoBean result_info;// 查询返回信息
	/**
	 * Kept as a raw string and not parsed here, so any comparison with it is a string comparison.
	 */
	private String result_status;// 入参是否异常

	public ResultInfoBean getResult_info() {
		return result_info;
	}

	public String getResult_status() {
		return result_status;
	}

	public void setResult_info(ResultInfoBean result_info) {
		this.result_info = result_info;
	}

	public void setResult_status(String result_status) {
		this.result_status = result_status;
	}

	/**
	 * Carries one page or batch of search results.
	 */
	public static class ResultInfoBean {

		/**
		 * Stored separately from doctor_list, so nothing here makes it equal the list size; a
		 * count of 25 with a list of 10 entries is held as is.
		 */
		private int doctor_count;// 医生数量
		private List<DoctorListBean> doctor_list;// 医生列表

		public int getDoctor_count() {
			return doctor_count;
		}

		public List<DoctorListBean> getDoctor_list() {
			return doctor_list;
		}

		public void setDoctor_count(int doctor_count) {
			this.doctor_count = doctor_count;
		}

		public void setDoctor_list(List<DoctorListBean> doctor_list) {
			this.doctor_list = doctor_list;
		}

		/**
		 * One doctor in the result list; primitive fields default to 0 or false when the sender
		 * leaves them out.
		 */
		public static class DoctorListBean {
			/**
			 * Typed as Object, so its shape is unknown here and callers must test its runtime type
			 * before using it.
			 */
			private Object doctor_detail_info;// 医生详细信息列表
			private int doctor_fans_num;// 医生粉丝数
			private String doctor_good_at;// 擅长
			private String doctor_headimgurl;// 医生头像
			private String doctor_hospital;// 医生所属医院
			private String doctor_id;// 医生ID
			/**
			 * An int flag rather than a boolean; code should test for 1, since any other value is
			 * stored unchanged.
			 */
			private int doctor_is_support_telvisit;// 该医生是否支持电话问诊：0不支持，1支持
			/**
			 * Works with the flag above: a doctor with 1 here and 0 for phone offers only text
			 * consultation.
			 */
			private int doctor_is_support_twvisit;// 该医生是否支持图文问诊：0不支持，1支持
			private String doctor_name;// 医生姓名
			private String doctor_office;// 医生所属科室
			private String doctor_positional;// 医生职称
			/**
			 * The same doctor can arrive with 0, 1 or 2 depending on which list produced the
			 * entry, so this describes the listing, not the doctor.
			 */
			private int doctor_source_type;// 判断医生来源，0为搜索结果中，1为自己关注的医生列表中，2为还未关注的医生列表中
			/**
			 * Object like doctor_detail_info, so no time format is fixed here.
			 */
			private Object hz_time;// 回诊时间
			/**
			 * Separate from the string doctor_id; the two are not tied together in this class.
			 */
			private int id;
			private boolean recommend_flag;// 是否推荐
			/**
			 * Only meaningful for consultation type 1 per the field's note; for type 0 read
			 * twvisit_use_score instead.
			 */
			private int telvisit_use_score;// 使用多少积分（类型为1时此项有效）
			private int twvisit_use_score;// 使用多少积分(类型为0时此项有效）
			private boolean visit_flag;// 是否签约
			/**
			 * An int, unlike the boolean recommend_flag and visit_flag, so it is tested by value
			 * rather than as true or false.
			 */
			private int whether_attention;// 医生是否关注

			public Object getDoctor_detail_info() {
				return doctor_detail_info;
			}

			public int getDoctor_fans_num() {
				return doctor_fans_num;
			}

			public String getDoctor_good_at() {
				return doctor_good_at;
			}

			public String getDoctor_headimgurl() {
				return doctor_headimgurl;
			}

			public String getDoctor_hospital() {
				return doctor_hospital;
			}

			public String getDoctor_id() {
				return doctor_id;
			}

			public int getDoctor_is_support_telvisit() {
				return doctor_is_support_telvisit;
			}

			public int getDoctor_is_support_twvisit() {
				return doctor_is_support_twvisit;
			}

			public String getDoctor_name() {
				return doctor_name;
			}

			public String getDoctor_office() {
				return doctor_office;
			}

			public String getDoctor_positional() {
				return doctor_positional;
			}

			public int getDoctor_source_type() {
				return doctor_source_type;
			}

			public Object getHz_time() {
				return hz_time;
			}

			public int getId() {
				return id;
			}

			public int getTelvisit_use_score() {
				return telvisit_use_score;
			}

			public int getTwvisit_use_score() {
				return twvisit_use_score;
			}

			public int getWhether_attention() {
				return whether_attention;
			}

			public boolean isRecommend_flag() {
				return recommend_flag;
			}

			public boolean isVisit_flag() {
				return visit_flag;
			}

			public void setDoctor_detail_info(Object doctor_detail_info) {
				this.doctor_detail_info = doctor_detail_info;
			}

			public void setDoctor_fans_num(int doctor_fans_num) {
				this.doctor_fans_num = doctor_fans_num;
			}

			public void setDoctor_good_at(String doctor_good_at) {
				this.doctor_good_at = doctor_good_at;
			}

			public void setDoctor_headimgurl(String doctor_headimgurl) {
				this.doctor_headimgurl = doctor_headimgurl;
			}

			public void setDoctor_hospital(String doctor_hospital) {
				this.doctor_hospital = doctor_hospital;
			}

			public void setDoctor_id(String doctor_id) {
				this.doctor_id = doctor_id;
			}

			public void setDoctor_is_support_telvisit(
					int doctor_is_support_telvisit) {
				this.doctor_is_support_telvisit = doctor_is_support_telvisit;
			}

			public void setDoctor_is_support_twvisit(
					int doctor_is_support_twvisit) {
				this.doctor_is_support_twvisit = doctor_is_support_twvisit;
			}

			public void setDoctor_name(String doctor_name) {
				this.doctor_name = doctor_name;
			}

			public void setDoctor_office(String doctor_office) {
				this.doctor_office = doctor_office;
			}

			public void setDoctor_positional(String doctor_positional) {
				this.doctor_positional = doctor_positional;
			}

			public void setDoctor_source_type(int doctor_source_type) {
				this.doctor_source_type = doctor_source_type;
			}

			public void setHz_time(Object hz_time) {
				this.hz_time = hz_time;
			}

			public void setId(int id) {
				this.id = id;
			}

			public void setRecommend_flag(boolean recommend_flag) {
				this.recommend_flag = recommend_flag;
			}

			public void setTelvisit_use_score(int telvisit_use_score) {
				this.telvisit_use_score = telvisit_use_score;
			}

			public void setTwvisit_use_score(int twvisit_use_score) {
				this.twvisit_use_score = twvisit_use_score;
			}

			public void setVisit_flag(boolean visit_flag) {
				this.visit_flag = visit_flag;
			}

			public void setWhether_attention(int whether_attention) {
				this.whether_attention = whether_attention;
			}
		}

	}
}
