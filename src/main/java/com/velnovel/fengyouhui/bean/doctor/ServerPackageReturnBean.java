/*
 * Pairs the list of consultation groups shown for a doctor with one PatientInquiryVoBean. Both are
 * stored by reference and stay null until set, so callers check each before use.
 */
package com.velnovel.fengyouhui.bean.doctor;

import java.io.Serializable;
import java.util.List;

/**
 * 服务套餐返回类
 * 
 */
public class ServerPackageReturnBean implements Serializable {
	private static final long serialVersionUID = -1729759084929388524L;

	private List<ServerPackageGroupBean> packGroupVos; // 服务组合列表
	private PatientInquiryVoBean patientInquiryVo;

	public List<ServerPackageGroupBean> getPackGroupVos() {
		return packGroupVos;
	}

	public PatientInquiryVoBean getPatientInquiryVo() {
		return patientInquiryVo;
	}

	public void setPackGroupVos(List<ServerPackageGroupBean> packGroupVos) {
		this.packGroupVos = packGroupVos;
	}

	public void setPatientInquiryVo(PatientInquiryVoBean patientInquiryVo) {
		this.patientInquiryVo = patientInquiryVo;
	}
}
