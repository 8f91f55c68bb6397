/*
 * Serializable fan entry: the user's id, nickname and head-image URL, with plain getters and
 * setters.
 */
package com.velnovel.fengyouhui.bean;

import java.io.Serializable;

public class My_fans_list implements Serializable {
	private static final long serialVersionUID = 3030270267698992908L;
	private String user_headimgurl;
	/**
	 * Text id with no format check; any numeric comparison must convert it first.
	 */
	private String user_id;
	private String user_nickname;
	public String getUser_headimgurl() {
		return user_headimgurl;
	}
	public String getUser_id() {
		return user_id;
	}
	public String getUser_nickname() {
		return user_nickname;
	}
	public void setUser_headimgurl(String user_headimgurl) {
		this.user_headimgurl = user_headimgurl;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public void setUser_nickname(String user_nickname) {
		this.user_nickname = user_nickname;
	}
	

}
