/*
 * Serializable list response for talk posts: an error code and message, the owner's avatar and
 * nickname, a count, and a list of My_talk_list entries. Getters return the stored references.
 */
package com.velnovel.fengyouhui.bean;

import java.io.Serializable;
import java.util.List;

public class My_talkBean implements Serializable {
	private static final long serialVersionUID = 7979721469253190942L;
	/**
	 * Success or failure is read from these strings by the caller; the other fields are not
	 * cleared on error.
	 */
	private String error_code;
	private String error_msg;
	/**
	 * Kept as text and not derived from my_talk_list.size(), so the two may differ.
	 */
	private  String my_talk_count;
	/**
	 * Null until set; callers must guard before iterating.
	 */
	private List<My_talk_list> my_talk_list;
	private String user_headimgurl;
	private String user_nickname;
	public String getError_code() {
		return error_code;
	}
	public String getError_msg() {
		return error_msg;
	}
	public String getMy_talk_count() {
		return my_talk_count;
	}
	public List<My_talk_list> getMy_talk_list() {
		return my_talk_list;
	}
	public String getUser_headimgurl() {
		return user_headimgurl;
	}
	public String getUser_nickname() {
		return user_nickname;
	}
	public void setError_code(String error_code) {
		this.error_code = error_code;
	}
	public void setError_msg(String error_msg) {
		this.error_msg = error_msg;
	}
	public void setMy_talk_count(String my_talk_count) {
		this.my_talk_count = my_talk_count;
	}
	public void setMy_talk_list(List<My_talk_list> my_talk_list) {
		this.my_talk_list = my_talk_list;
	}
	public void setUser_headimgurl(String user_headimgurl) {
		this.user_headimgurl = user_headimgurl;
	}
	public void setUser_nickname(String user_nickname) {
		this.user_nickname = user_nickname;
	}
 

}
