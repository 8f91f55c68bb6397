/*
 * Describes one purchasable service package: who created it, its prices, images, description
 * texts, a list of introductions and a sort number. Fields are plain values set and read through
 * accessor pairs with no checks, so ordering by sortNo and interpreting coded ints are left to
 * callers.
 */
package com.velnovel.fengyouhui.bean.doctor;

import java.io.Serializable;
import java.util.List;

/**
 * 服务包item
 * 
 */
public class ServerPackageBean implements Serializable{

	private static final long serialVersionUID = 4708849411854395674L;
	/**
	 * 0 covers both an empty and an unknown creator, so it cannot tell the two apart; 1 means
	 * system-created and 2 doctor-created.
	 */
	private int creatorType; // 服务包所有者类型，0--创建时为空或创建者未知
															// 1--系统创建 2--医生创建
	private String detailUrl; // 跳转页面，包括组合描述、组合url、订单url、目前提供这三种，分隔符为$硬编码
	private String iconUrl; // 服务包icon
	private int id; // 服务标识
	private List<IntroductionsBean> introductions; // 简介，包括简介标题、简介描述、简介url
	/**
	 * An Integer so that null can mean not yet chosen, separate from 0; it has package access, so
	 * classes in this package may bypass the accessors.
	 */
	Integer isSelected;  //是否选中,默认为空
	private int isSupport; // 是否支持付钱
	private String orderUrl; // 订单URL
	private String packageDesc; // 服务包描述
	private String packageImage; // 服务包相关图片
	private String packageName; // 服务包名称
	/**
	 * The price paid, while sellPrice holds the original price; a discount shows as price below
	 * sellPrice.
	 */
	private double price; // 购买价格
	private double sellPrice; // 原价
	/**
	 * A string, so any day count must be parsed by the caller.
	 */
	private String serviceDay; // 服务时间
	/**
	 * Not applied anywhere here; a list of packages only comes out ordered if a caller sorts by
	 * it.
	 */
	private int sortNo; // 排序号
	private String title; // 标题
	private String type; // 服务包类型（这个字段与字典表相关联）

	public int getCreatorType() {
		return creatorType;
	}

	public String getDetailUrl() {
		return detailUrl;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public int getId() {
		return id;
	}
	public List<IntroductionsBean> getIntroductions() {
		return introductions;
	}

	public Integer getIsSelected() {
		return isSelected;
	}

	public int getIsSupport() {
		return isSupport;
	}

	public String getOrderUrl() {
		return orderUrl;
	}

	public String getPackageDesc() {
		return packageDesc;
	}

	public String getPackageImage() {
		return packageImage;
	}

	public String getPackageName() {
		return packageName;
	}

	public double getPrice() {
		return price;
	}

	public double getSellPrice() {
		return sellPrice;
	}

	public String getServiceDay() {
		return serviceDay;
	}

	public int getSortNo() {
		return sortNo;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public void setCreatorType(int creatorType) {
		this.creatorType = creatorType;
	}

	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setId(int id) {
		this.id = id;
	}
	public void setIntroductions(List<IntroductionsBean> introductions) {
		this.introductions = introductions;
	}
	public void setIsSelected(Integer isSelected) {
		this.isSelected = isSelected;
	}
	public void setIsSupport(int isSupport) {
		this.isSupport = isSupport;
	}
	public void setOrderUrl(String orderUrl) {
		this.orderUrl = orderUrl;
	}

	public void setPackageDesc(String packageDesc) {
		this.packageDesc = packageDesc;
	}

	public void setPackageImage(String packageImage) {
		this.packageImage = packageImage;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public void setPrice(double price) {
		this.price = price;
	}

	public void setSellPrice(double sellPrice) {
		this.sellPrice = sellPrice;
	}

	public void setServiceDay(String serviceDay) {
		this.serviceDay = serviceDay;
	}

	public void setSortNo(int sortNo) {
		this.sortNo = sortNo;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(String type) {
		this.type = type;
	}
}
