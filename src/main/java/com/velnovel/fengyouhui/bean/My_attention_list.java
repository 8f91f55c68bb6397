/*
 * Serializable followed-account entry: the account's id, nickname and head-image URL with plain
 * accessors.
 */
package com.velnovel.fengyouhui.bean;

import java.io.Serializable;

public class My_attention_list implements Serializable {
	private static final long serialVersionUID = -1045841160982143683L;
	private String attention_headimgurl;
	/**
	 * The id is text; it is not checked or converted here.
	 */
	private String attention_id;
	private String attention_nickname;
	public String getAttention_headimgurl() {
		return attention_headimgurl;
	}
	public String getAttention_id() {
		return attention_id;
	}
	public String getAttention_nickname() {
		return attention_nickname;
	}
	public void setAttention_headimgurl(String attention_headimgurl) {
		this.attention_headimgurl = attention_headimgurl;
	}
	public void setAttention_id(String attention_id) {
		this.attention_id = attention_id;
	}
	public void setAttention_nickname(String attention_nickname) {
		this.attention_nickname = attention_nickname;
	}

}
