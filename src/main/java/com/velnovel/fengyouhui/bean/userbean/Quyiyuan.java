/*
 * Holds one user record of eighteen fields: eleven strings and seven ints covering identifiers,
 * profile text, and counts. Every field is private and reached only through a matching getter and
 * setter that store the value with no checks, so string fields are null and int fields 0 until
 * set. Being Serializable with a fixed version id, an instance can be written and read back
 * through Java serialization.
 */
package com.velnovel.fengyouhui.bean.userbean;

import java.io.Serializable;

public class Quyiyuan implements Serializable{
	/**
	 * Changing this id makes instances serialized under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 3731858728460022472L;
	private String app_openid;
	private String atoken;
	private String fyh_openid;
	/**
	 * Stored and returned as given; this class does not transform the value.
	 */
	private String password;
	private String portrait;
	private String real_name;
	private int reg_time;
	private int total_integral;
	private String unionid;
	/**
	 * Kept as a String rather than an int, so callers wanting a number must parse it and handle
	 * null or text that does not parse.
	 */
	private String user_age;
	/**
	 * Counts are set directly by callers; nothing in this class recomputes or bounds them, so
	 * negative values are accepted.
	 */
	private int user_attention_count;
	private int user_fans_count;
	private int user_id;
	private String user_name;
	/**
	 * An int code whose meaning this class does not define; 0 on a new instance cannot be told
	 * apart from an explicit 0.
	 */
	private int user_sex;
	private int user_talk_count;
	private String user_tel;
	private String user_twodcode;

	public String getApp_openid() {
		return app_openid;
	}

	public String getAtoken() {
		return atoken;
	}

	public String getFyh_openid() {
		return fyh_openid;
	}

	public String getPassword() {
		return password;
	}

	public String getPortrait() {
		return portrait;
	}

	public String getReal_name() {
		return real_name;
	}

	public int getReg_time() {
		return reg_time;
	}

	public int getTotal_integral() {
		return total_integral;
	}

	public String getUnionid() {
		return unionid;
	}

	public String getUser_age() {
		return user_age;
	}

	public int getUser_attention_count() {
		return user_attention_count;
	}

	public int getUser_fans_count() {
		return user_fans_count;
	}

	public int getUser_id() {
		return user_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public int getUser_sex() {
		return user_sex;
	}

	public int getUser_talk_count() {
		return user_talk_count;
	}

	public String getUser_tel() {
		return user_tel;
	}

	public String getUser_twodcode() {
		return user_twodcode;
	}

	public void setApp_openid(String app_openid) {
		this.app_openid = app_openid;
	}

	public void setAtoken(String atoken) {
		this.atoken = atoken;
	}

	public void setFyh_openid(String fyh_openid) {
		this.fyh_openid = fyh_openid;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}

	public void setReal_name(String real_name) {
		this.real_name = real_name;
	}

	public void setReg_time(int reg_time) {
		this.reg_time = reg_time;
	}

	public void setTotal_integral(int total_integral) {
		this.total_integral = total_integral;
	}

	public void setUnionid(String unionid) {
		this.unionid = unionid;
	}

	public void setUser_age(String user_age) {
		this.user_age = user_age;
	}

	public void setUser_attention_count(int user_attention_count) {
		this.user_attention_count = user_attention_count;
	}

	public void setUser_fans_count(int user_fans_count) {
		this.user_fans_count = user_fans_count;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public void setUser_sex(int user_sex) {
		this.user_sex = user_sex;
	}

	public void setUser_talk_count(int user_talk_count) {
		this.user_talk_count = user_talk_count;
	}

	public void setUser_tel(String user_tel) {
		this.user_tel = user_tel;
	}

	public void setUser_twodcode(String user_twodcode) {
		this.user_twodcode = user_twodcode;
	}
}
