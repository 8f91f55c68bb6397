package com.velnovel.fengyouhui.activity.shop.activity.adapter;

import android.content.Context;

import com.velnovel.fengyouhui.activity.shop.activity.view.wheelview.AbstractWheelTextAdapter;

import java.util.List;

/**
 * Wheel adapter backed by a list. The list must be non-null before the wheel asks for items, since
 * size() is called on it directly.
 */
public abstract class BaseWheelAdapter<T> extends AbstractWheelTextAdapter {
	// Default length passed by the two-argument constructor
	public static final int DEFAULT_LENGTH = -1;
	
	// Items shown by the wheel
	protected List<T> mList = null;

	/**
	 * Constructor
	 * @param context the current context
	 * @param list List property
	 */
	public BaseWheelAdapter(Context context, List<T> list) {
		this(context, list, DEFAULT_LENGTH);
	}
	
	/**
	 * Constructor
	 * @param context the current context
	 * @param list List property
	 * @param length item length, not used
	 */
	public BaseWheelAdapter(Context context, List<T> list, int length) {
		super(context);
		
		// Keeps the caller's list itself, so later changes to it show on the wheel. The length
		// argument is ignored.
		mList = list;
	}

	public T getItemData(int index){
		// An index outside the list gives null instead of throwing.
		if(index < 0 || index >= mList.size()){
			return null;
		}
		
		return mList.get(index);
	}
	
	@Override
	public int getItemsCount() {
		return mList.size();
	}
}
