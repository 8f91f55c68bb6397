/*
 * Callback that receives the province, city and county ids after an address change.
 */
package com.velnovel.fengyouhui.activity.shop.activity.view.listener;

public interface OnAddressChangeListener {
	
	void onAddressChange(String provinceId, String cityId, String countyId);

}
