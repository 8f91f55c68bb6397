/*
 * One Serializable talk post: content, id, image, time, and comment and transmit counts, with
 * plain accessors.
 */
package com.velnovel.fengyouhui.bean;

import java.io.Serializable;

public class My_talk_list implements Serializable {
	private static final long serialVersionUID = -1610573919494714878L;
	/**
	 * Both counters are ints and read 0 when never set; nothing here keeps them from going
	 * negative.
	 */
	private int user_comment_num;
	private String user_talk_content;
	/**
	 * The id is a String, unlike the int counts beside it.
	 */
	private String user_talk_id;
	/**
	 * A single string; any several images it might hold are not split here.
	 */
	private String user_talk_img;
	private String user_talk_time;
	private int user_transmit_num;
	public int getUser_comment_num() {
		return user_comment_num;
	}
	public String getUser_talk_content() {
		return user_talk_content;
	}
	public String getUser_talk_id() {
		return user_talk_id;
	}
	public String getUser_talk_img() {
		return user_talk_img;
	}
	public String getUser_talk_time() {
		return user_talk_time;
	}
	public int getUser_transmit_num() {
		return user_transmit_num;
	}
	public void setUser_comment_num(int user_comment_num) {
		this.user_comment_num = user_comment_num;
	}
	public void setUser_talk_content(String user_talk_content) {
		this.user_talk_content = user_talk_content;
	}
	public void setUser_talk_id(String user_talk_id) {
		this.user_talk_id = user_talk_id;
	}
	public void setUser_talk_img(String user_talk_img) {
		this.user_talk_img = user_talk_img;
	}
	public void setUser_talk_time(String user_talk_time) {
		this.user_talk_time = user_talk_time;
	}
	public void setUser_transmit_num(int user_transmit_num) {
		this.user_transmit_num = user_transmit_num;
	}
	 

}
