/*
 * Serializable chat message holder. contentType selects which fields matter: content for text,
 * voicePath and voicetime for voice, imagePath for image. Nothing ties these together, so a caller
 * must set the fields that match the type.
 */
package com.velnovel.fengyouhui.bean;

import java.io.Serializable;

public class MessageC  implements Serializable{
	/**
	 * 消息对象
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * No meaning for its values is defined here; the int reads 0 when never set.
	 */
	private int sessionType;
	// 内容区
	private String content;
	// 类型 1:文字 2：语音 3：图片地址
	private int contentType;
	// 语音路径
	private String voicePath;
	// 语音未读
	private int voiceRead = 0;
	// 图片路径
	private String imagePath = "";

	/**
	 * Stored as text and not derived from any other field.
	 */
	private String times;

	/**
	 * An int that reads 0 when never set; no unit is defined in this class.
	 */
	private int voicetime;

	public String getContent() {
		return content;
	}

	public int getContentType() {
		return contentType;
	}

	/**
	 * Returns an empty string, not null, until a setter stores something else, though a setter
	 * call with null does store null.
	 */
	public String getImagePath() {
		return imagePath;
	}
	
	public int getSessionType() {
		return sessionType;
	}
	
	public String getTimes() {
		return times;
	}

	public String getVoicePath() {
		return voicePath;
	}

	/**
	 * The field starts at 0; any other value comes only from setVoiceRead.
	 */
	public int getVoiceRead() {
		return voiceRead;
	}

	public int getVoicetime() {
		return voicetime;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setContentType(int contentType) {
		this.contentType = contentType;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
	
	public void setSessionType(int sessionType) {
		this.sessionType = sessionType;
	}
	
	public void setTimes(String times) {
		this.times = times;
	}


	public void setVoicePath(String voicePath) {
		this.voicePath = voicePath;
	}

	public void setVoiceRead(int voiceRead) {
		this.voiceRead = voiceRead;
	}

	public void setVoicetime(int voicetime) {
		this.voicetime = voicetime;
	}

}
