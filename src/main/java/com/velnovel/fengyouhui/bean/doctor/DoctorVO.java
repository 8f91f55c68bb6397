/*
 * Carries one doctor's profile, ratings, hospital, department and pricing as plain mutable fields,
 * with no validation and no derived values. All getters come first and all setters follow, except
 * feedback and firstZxFreeSwitch, whose pairs sit together at the end. Each accessor reads or
 * writes exactly one field, and no conversion links numeric and text forms of related values.
 */
package com.velnovel.fengyouhui.bean.doctor;

import java.io.Serializable;

public class DoctorVO implements Serializable {
	
	/**
	 * Fixed serialization version; changing it breaks deserialization of instances serialized
	 * under the old value.
	 */
	private static final long serialVersionUID = 1647696628881555217L;

	/**
	 * attitude, curativeEffect and doctorGrade are doubles, so a value such as 4.5 keeps its
	 * fraction instead of truncating to 4.
	 */
	private double attitude;
	
	private double curativeEffect;
	
	/**
	 * deparmentName and standardDepartmentName are separate strings, as are departmentId and
	 * standardDepartmentId; nothing here keeps either pair in step.
	 */
	private String deparmentName;
	
	private int departmentId;
	
	private String doctorEsign;
	
	private double doctorGrade;
	
	private String doctorOpenid;
	
	/**
	 * doctorScore is a String while doctorGrade is a double; nothing converts between them, so a
	 * reader parsing doctorScore must handle non-numeric text itself.
	 */
	private String doctorScore;
	
	//擅长
	private String goodAt;
	
	private String headPortrait;
	
	private int hospitalId;
	
	private int hospitalLevel;
	
	private String hospitalName;
	
	private int id;
	
	private String intro;
	
	/**
	 * Stored as an int, so an unset instance reads 0 and any other integer passes through
	 * unchecked.
	 */
	private int isSupportTw;
	
	private String name;
	
	/**
	 * price is a double, so sums are not exact: 0.1 + 0.2 yields 0.30000000000000004.
	 */
	private double price;
	
	//专科 还是专病
	private int professionType;
	
	private String professionalName;
	
	/**
	 * regAuditStatus is an int with no allowed range enforced; the setter stores whatever it
	 * receives.
	 */
	private int regAuditStatus;
	
	private int serveNum;
	
	/**
	 * serveSpeed is text while serveNum is an int, so the two are read and compared in different
	 * ways.
	 */
	private String serveSpeed;
	
	private int standardDepartmentId;
	
	private String standardDepartmentName;
	
	/**
	 * visitTime is kept as a free-form String; no format is checked when it is set.
	 */
	private String visitTime;
	
	private String feedback;
	
	//是否支持第一次咨询免费
	private int firstZxFreeSwitch;

	public double getAttitude() {
		return attitude;
	}

	public double getCurativeEffect() {
		return curativeEffect;
	}

	/**
	 * Accessor names mirror the field spellings exactly, so a getter or setter renamed on its own
	 * changes the property name seen by bean introspection.
	 */
	public String getDeparmentName() {
		return deparmentName;
	}

	public int getDepartmentId() {
		return departmentId;
	}

	public String getDoctorEsign() {
		return doctorEsign;
	}

	public double getDoctorGrade() {
		return doctorGrade;
	}

	public String getDoctorOpenid() {
		return doctorOpenid;
	}

	public String getDoctorScore() {
		return doctorScore;
	}

	public String getGoodAt() {
		return goodAt;
	}

	public String getHeadPortrait() {
		return headPortrait;
	}

	public int getHospitalId() {
		return hospitalId;
	}

	public int getHospitalLevel() {
		return hospitalLevel;
	}

	public String getHospitalName() {
		return hospitalName;
	}

	public int getId() {
		return id;
	}

	public String getIntro() {
		return intro;
	}

	public int getIsSupportTw() {
		return isSupportTw;
	}

	public String getName() {
		return name;
	}

	public double getPrice() {
		return price;
	}

	public int getProfessionType() {
		return professionType;
	}

	public String getProfessionalName() {
		return professionalName;
	}

	public int getRegAuditStatus() {
		return regAuditStatus;
	}

	public int getServeNum() {
		return serveNum;
	}

	public String getServeSpeed() {
		return serveSpeed;
	}

	public int getStandardDepartmentId() {
		return standardDepartmentId;
	}

	public String getStandardDepartmentName() {
		return standardDepartmentName;
	}

	public String getVisitTime() {
		return visitTime;
	}

	public void setAttitude(double attitude) {
		this.attitude = attitude;
	}

	public void setCurativeEffect(double curativeEffect) {
		this.curativeEffect = curativeEffect;
	}

	public void setDeparmentName(String deparmentName) {
		this.deparmentName = deparmentName;
	}

	public void setDepartmentId(int departmentId) {
		this.departmentId = departmentId;
	}

	public void setDoctorEsign(String doctorEsign) {
		this.doctorEsign = doctorEsign;
	}

	public void setDoctorGrade(double doctorGrade) {
		this.doctorGrade = doctorGrade;
	}

	public void setDoctorOpenid(String doctorOpenid) {
		this.doctorOpenid = doctorOpenid;
	}

	public void setDoctorScore(String doctorScore) {
		this.doctorScore = doctorScore;
	}

	public void setGoodAt(String goodAt) {
		this.goodAt = goodAt;
	}

	public void setHeadPortrait(String headPortrait) {
		this.headPortrait = headPortrait;
	}

	public void setHospitalId(int hospitalId) {
		this.hospitalId = hospitalId;
	}

	public void setHospitalLevel(int hospitalLevel) {
		this.hospitalLevel = hospitalLevel;
	}

	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public void setIsSupportTw(int isSupportTw) {
		this.isSupportTw = isSupportTw;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setProfessionType(int professionType) {
		this.professionType = professionType;
	}

	public void setProfessionalName(String professionalName) {
		this.professionalName = professionalName;
	}

	public void setRegAuditStatus(int regAuditStatus) {
		this.regAuditStatus = regAuditStatus;
	}

	public void setServeNum(int serveNum) {
		this.serveNum = serveNum;
	}

	public void setServeSpeed(String serveSpeed) {
		this.serveSpeed = serveSpeed;
	}

	public void setStandardDepartmentId(int standardDepartmentId) {
		this.standardDepartmentId = standardDepartmentId;
	}

	public void setStandardDepartmentName(String standardDepartmentName) {
		this.standardDepartmentName = standardDepartmentName;
	}

	public void setVisitTime(String visitTime) {
		this.visitTime = visitTime;
	}

	public String getFeedback() {
		return feedback;
	}

	public void setFeedback(String feedback) {
		this.feedback = feedback;
	}

	/**
	 * Stored as an int; an instance that never had this set reads 0.
	 */
	public int getFirstZxFreeSwitch() {
		return firstZxFreeSwitch;
	}

	public void setFirstZxFreeSwitch(int firstZxFreeSwitch) {
		this.firstZxFreeSwitch = firstZxFreeSwitch;
	}
}
