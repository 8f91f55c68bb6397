/*
 * Carries one notice shown to the user, linking a message title and content to a consultation
 * order, doctor, health record name, send time and an optional cancellation reason. Every field is
 * set and read through plain accessors with no checks, so codes and times reach callers exactly as
 * stored.
 */
package com.velnovel.fengyouhui.bean.doctor;

/**
 * 系统消息
 * 
 */
public class SystemNoticeBean {

	/**
	 * Only filled when there is a cancellation; otherwise it stays null.
	 */
	private String cancelDesc;// 取消理由
	private int consultOrderId;// 问诊订单id
	private String doctorName;// 医生名字
	private String healthArchivesName;// 订单名字
	private String messageContent;// 消息内容
	private String messageTitle;// 消息标题
	/**
	 * -1 marks other kinds and 0 covers both system messages and orders, so 0 alone cannot tell
	 * those two apart.
	 */
	private int messageType;// 消息类型，-1其他类型，0系统消息或订单
	private int notifyId;// 通知主键id
	/**
	 * A long with no unit stated here, so callers must know the sender's convention before
	 * formatting it.
	 */
	private long sendTime;// 消息发送时间
	/**
	 * A string, unlike sendTime, so the two times cannot be compared without parsing.
	 */
	private String zxTime;// 咨询时间

	public String getCancelDesc() {
		return cancelDesc;
	}

	public int getConsultOrderId() {
		return consultOrderId;
	}

	public String getDoctorName() {
		return doctorName;
	}

	public String getHealthArchivesName() {
		return healthArchivesName;
	}

	public String getMessageContent() {
		return messageContent;
	}

	public String getMessageTitle() {
		return messageTitle;
	}

	public int getMessageType() {
		return messageType;
	}

	public int getNotifyId() {
		return notifyId;
	}

	public long getSendTime() {
		return sendTime;
	}

	public String getZxTime() {
		return zxTime;
	}

	public void setCancelDesc(String cancelDesc) {
		this.cancelDesc = cancelDesc;
	}

	public void setConsultOrderId(int consultOrderId) {
		this.consultOrderId = consultOrderId;
	}

	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}

	public void setHealthArchivesName(String healthArchivesName) {
		this.healthArchivesName = healthArchivesName;
	}

	public void setMessageContent(String messageContent) {
		this.messageContent = messageContent;
	}

	public void setMessageTitle(String messageTitle) {
		this.messageTitle = messageTitle;
	}

	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	public void setNotifyId(int notifyId) {
		this.notifyId = notifyId;
	}

	public void setSendTime(long sendTime) {
		this.sendTime = sendTime;
	}

	public void setZxTime(String zxTime) {
		this.zxTime = zxTime;
	}
}
