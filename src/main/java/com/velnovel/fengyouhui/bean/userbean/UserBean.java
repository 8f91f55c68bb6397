/*
 * Holds one user profile response: an error code and message, an int attention flag, counts, a
 * nickname and head image string, an integral value, and a list of My_talk_list entries. Values go
 * in and out through setters and getters that do no checks. The talk count and the list are
 * separate fields, so user_talk_count need not equal the list size.
 */
package com.velnovel.fengyouhui.bean.userbean;

import java.io.Serializable;
import java.util.List;

public class UserBean implements Serializable{
	/**
	 * 用户信息
	 */
	private static final long serialVersionUID = -3193187657393305954L;
	/**
	 * Kept as a String, so callers compare it with equals; it is null when never set.
	 */
	private String error_code;
	private String error_msg;
	/**
	 * An int flag whose values this class does not define; it reads 0 until set.
	 */
	private int is_attention;
	private List<My_talk_list> my_talk_list;
	private int user_attention_count;
	private int user_fans_count;
	private String user_headimgurl;
	private int user_integral;
	private String user_nickname;
	private int user_talk_count;
	public String getError_code() {
		return error_code;
	}
	public String getError_msg() {
		return error_msg;
	}
	public int getIs_attention() {
		return is_attention;
	}
	public List<My_talk_list> getMy_talk_list() {
		return my_talk_list;
	}
	public int getUser_attention_count() {
		return user_attention_count;
	}
	public int getUser_fans_count() {
		return user_fans_count;
	}
	public String getUser_headimgurl() {
		return user_headimgurl;
	}
	public int getUser_integral() {
		return user_integral;
	}
	public String getUser_nickname() {
		return user_nickname;
	}
	public int getUser_talk_count() {
		return user_talk_count;
	}
	public void setError_code(String error_code) {
		this.error_code = error_code;
	}
	public void setError_msg(String error_msg) {
		this.error_msg = error_msg;
	}
	public void setIs_attention(int is_attention) {
		this.is_attention = is_attention;
	}
	/**
	 * Stores the given list reference without copying, so later edits to that list show through
	 * getMy_talk_list; a null list is kept as null.
	 */
	public void setMy_talk_list(List<My_talk_list> my_talk_list) {
		this.my_talk_list = my_talk_list;
	}
	public void setUser_attention_count(int user_attention_count) {
		this.user_attention_count = user_attention_count;
	}
	public void setUser_fans_count(int user_fans_count) {
		this.user_fans_count = user_fans_count;
	}
	public void setUser_headimgurl(String user_headimgurl) {
		this.user_headimgurl = user_headimgurl;
	}
	public void setUser_integral(int user_integral) {
		this.user_integral = user_integral;
	}
	public void setUser_nickname(String user_nickname) {
		this.user_nickname = user_nickname;
	}
	public void setUser_talk_count(int user_talk_count) {
		this.user_talk_count = user_talk_count;
	}
}
