/*
 * Describes one consultation group offered by a doctor, either a single service or a bundle, with
 * its title, icons, description, consultation count, service days and sort number. Accessor pairs
 * store and return values unchanged, and the selection state is nullable so an untouched group can
 * be told apart from one set to 0.
 */
package com.velnovel.fengyouhui.bean.doctor;

import java.io.Serializable;

/**
 * 服务组合bean
 * 
 */
public class ServerPackageGroupBean implements Serializable {
	private static final long serialVersionUID = -1193523256869732427L;
	private int doctorId; // 医生id
	private String groupDesc; // 组合描述
	private String iconUrl; // 组合icon
	/**
	 * A long, while doctorId is an int, so group and doctor ids are not interchangeable without
	 * conversion.
	 */
	private long id; // 组合id
	private String inquiryIcon; // 问诊组合前面icon图片
	/**
	 * Held as a string, so comparing counts numerically needs parsing first.
	 */
	private String inquiryNum; // 咨询数
	private String inquiryTitle; // 用户可见，咨询组合标题
	/**
	 * Null until a selection is recorded.
	 */
	private Integer isSelected; // 是否选中
	private String serverDay; // 服务天数
	private int sortNo; // 排序号
	/**
	 * 1 marks a single service and 2 a bundle; other values pass through unchanged.
	 */
	private int type; // 咨询组合类型：1-单个服务 2-组合（用在接口中判断）

	public int getDoctorId() {
		return doctorId;
	}

	public String getGroupDesc() {
		return groupDesc;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public long getId() {
		return id;
	}

	public String getInquiryIcon() {
		return inquiryIcon;
	}

	public String getInquiryNum() {
		return inquiryNum;
	}

	public String getInquiryTitle() {
		return inquiryTitle;
	}

	public Integer getIsSelected() {
		return isSelected;
	}

	public String getServerDay() {
		return serverDay;
	}

	public int getSortNo() {
		return sortNo;
	}

	public int getType() {
		return type;
	}

	public void setDoctorId(int doctorId) {
		this.doctorId = doctorId;
	}

	public void setGroupDesc(String groupDesc) {
		this.groupDesc = groupDesc;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setInquiryIcon(String inquiryIcon) {
		this.inquiryIcon = inquiryIcon;
	}

	public void setInquiryNum(String inquiryNum) {
		this.inquiryNum = inquiryNum;
	}

	public void setInquiryTitle(String inquiryTitle) {
		this.inquiryTitle = inquiryTitle;
	}

	public void setIsSelected(Integer isSelected) {
		this.isSelected = isSelected;
	}

	public void setServerDay(String serverDay) {
		this.serverDay = serverDay;
	}

	public void setSortNo(int sortNo) {
		this.sortNo = sortNo;
	}

	public void setType(int type) {
		this.type = type;
	}
}
