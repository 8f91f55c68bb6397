/*
 * Serializable record of one inquiry, made of the doctor's id, name, positional text and
 * head-image URL plus the inquiry text and time. Accessors only store and return the values.
 */
package com.velnovel.fengyouhui.bean;

import java.io.Serializable;

public class Inquiry_record_list implements Serializable{
	/**
	 * Explicit serialVersionUID keeps serialized copies readable while the class stays compatible;
	 * changing it breaks reading older streams.
	 */
	private static final long serialVersionUID = -16621532225773509L;
	private String doctor_headimgurl;
	private String doctor_id;
	private String doctor_name;
	private String doctor_positional;
	/**
	 * Unlike doctor_id, which is a String, this id is an int, so it reads 0 when never set rather
	 * than null.
	 */
	private int id;
	private String inquiry_info;
	/**
	 * Stored as text; any date parsing or sorting must happen in the caller.
	 */
	private String inquiry_time;
	public String getDoctor_headimgurl() {
		return doctor_headimgurl;
	}
	public String getDoctor_id() {
		return doctor_id;
	}
	public String getDoctor_name() {
		return doctor_name;
	}
	public String getDoctor_positional() {
		return doctor_positional;
	}
	public int getId() {
		return id;
	}
	public String getInquiry_info() {
		return inquiry_info;
	}
	public String getInquiry_time() {
		return inquiry_time;
	}
	public void setDoctor_headimgurl(String doctor_headimgurl) {
		this.doctor_headimgurl = doctor_headimgurl;
	}
	public void setDoctor_id(String doctor_id) {
		this.doctor_id = doctor_id;
	}
	public void setDoctor_name(String doctor_name) {
		this.doctor_name = doctor_name;
	}
	public void setDoctor_positional(String doctor_positional) {
		this.doctor_positional = doctor_positional;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setInquiry_info(String inquiry_info) {
		this.inquiry_info = inquiry_info;
	}
	public void setInquiry_time(String inquiry_time) {
		this.inquiry_time = inquiry_time;
	}

}
