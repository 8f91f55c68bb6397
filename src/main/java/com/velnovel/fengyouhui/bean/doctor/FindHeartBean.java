/*
 * Holds two lists, one of HeartPriceBean and one of HeartPriceCustomizesBean, each stored and
 * returned by reference and null until set.
 */
package com.velnovel.fengyouhui.bean.doctor;

import java.io.Serializable;
import java.util.List;

public class FindHeartBean implements Serializable {
	
	/**
	 * Fixed serialization version; changing it stops previously serialized instances from being
	 * read back.
	 */
	private static final long serialVersionUID = -8104183483957494570L;
	
	private List<HeartPriceBean> heartPrice;
	
	private List<HeartPriceCustomizesBean> heartPriceCustomizes;

	public List<HeartPriceBean> getHeartPrice() {
		return heartPrice;
	}

	public List<HeartPriceCustomizesBean> getHeartPriceCustomizes() {
		return heartPriceCustomizes;
	}

	public void setHeartPrice(List<HeartPriceBean> heartPrice) {
		this.heartPrice = heartPrice;
	}

	public void setHeartPriceCustomizes(List<HeartPriceCustomizesBean> heartPriceCustomizes) {
		this.heartPriceCustomizes = heartPriceCustomizes;
	}
	
	
	
	
}
