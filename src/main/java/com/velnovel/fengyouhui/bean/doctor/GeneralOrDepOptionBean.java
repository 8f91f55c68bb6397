/*
 * Pairs an int position with a DoctorFilterBean.OptionBean; its only constructor takes both, and
 * setters can replace either later.
 */
package com.velnovel.fengyouhui.bean.doctor;

import java.io.Serializable;

public class GeneralOrDepOptionBean implements Serializable {
	
	private static final long serialVersionUID = -8848250448512154926L;

	/**
	 * Declaring this constructor removes the implicit no-argument one, so every instance must be
	 * built with both values.
	 */
	public GeneralOrDepOptionBean(int position,DoctorFilterBean.OptionBean optionBean){
		this.position=position;
		this.optionBean=optionBean;
	}
	
	private int position;
	
	private DoctorFilterBean.OptionBean optionBean;

	public DoctorFilterBean.OptionBean getOptionBean() {
		return optionBean;
	}

	public int getPosition() {
		return position;
	}

	public void setOptionBean(DoctorFilterBean.OptionBean optionBean) {
		this.optionBean = optionBean;
	}

	public void setPosition(int position) {
		this.position = position;
	}
	
	
	
}
