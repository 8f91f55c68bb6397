/*
 * Supplies the text for a city wheel picker: each row shows the Name of the CityEntity at that
 * position in the list given to the constructor.
 */
package com.velnovel.fengyouhui.activity.shop.activity.adapter;

import android.content.Context;

import com.velnovel.fengyouhui.activity.shop.activity.bean.AddressDtailsEntity;

import java.util.List;

public class CityWheelAdapter extends BaseWheelAdapter<AddressDtailsEntity.ProvinceEntity.CityEntity> {
	/**
	 * Constructor
	 *
	 * @param context the current context
	 * @param list    List property
	 */
	public CityWheelAdapter(Context context, List<AddressDtailsEntity.ProvinceEntity.CityEntity> list) {
		super(context, list);
	}

	@Override
	protected CharSequence getItemText(int index) {
		// getItemData returns null for an index outside the list, so such a row gets null text
		// instead of throwing.
		AddressDtailsEntity.ProvinceEntity.CityEntity item = getItemData(index);
		if (item != null) {
			return item.Name;
		}
		return null;
	}
}
