/*
 * Shows a single scroll wheel of strings in a bottom-anchored dialog and reports the picked
 * position. One of three constructors supplies the list, plus an optional value to preselect or a
 * flag to hide cancel. onCreate inflates the layout, then init binds the wheels, fills the first
 * one and moves it to the preselected entry, and setListener wires both buttons. OK gives the
 * listener the list and the wheel index, then closes the dialog; cancel only closes it.
 */
package com.velnovel.fengyouhui.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dratezo.call.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.views.wheel.ArrayWheelAdapter;
import com.velnovel.fengyouhui.views.wheel.MyWheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 单项滚轮选择弹窗
 */
public class ChooseHealthStateScrollviewDialog extends Dialog implements View.OnClickListener {

	
	/**
	 * Entries shown on the wheel; must be non-null, since init reads its size and copies it into
	 * an array.
	 */
	private List<String> items;
	/**
	 * Only the title constructor can set this to false, which removes the cancel button from the
	 * layout.
	 */
	private boolean isShowCancel=true;	
	private String title;
	/**
	 * Value to preselect, matched with equals through indexOf.
	 */
	private String current;
	private TextView tvCancel;
	private TextView tvOk;
	private OnChooseSingleListener onChooseSingleListener;

	private MyWheelView wvFirst;
	private MyWheelView wvSecond;

	public ChooseHealthStateScrollviewDialog(Context context, ArrayList<String> items) {
		this(context, items, null);
	}
	
	public ChooseHealthStateScrollviewDialog(Context context, ArrayList<String> items,String currentItem) {
		this(context, R.style.full_screen_dialog);
		this.items=items;
		this.current = currentItem;
	}
	/**
	 * No preselection is stored here, so the wheel opens at index 0.
	 */
	public ChooseHealthStateScrollviewDialog(Context context, String title, ArrayList<String> items,boolean isShowCancel) {
		this(context, R.style.full_screen_dialog);
		this.items=items;
		this.title = title;
		this.isShowCancel = isShowCancel;
	}


	private ChooseHealthStateScrollviewDialog(Context context, int theme) {
		super(context, theme);
	}
	
	private void assignViews(){
		tvCancel=findViewById(R.id.tv_cancel);
		tvOk=findViewById(R.id.tv_ok);
		wvFirst=findViewById(R.id.wv_time_first);
		wvSecond=findViewById(R.id.wv_time_second);
	} 
	
	private void init(){
		assignViews();
		tvCancel.setVisibility(isShowCancel?View.VISIBLE:View.GONE);
		// The wheel wraps around only with four or more entries; with e.g. three items the ends
		// stop scrolling.
		if(items.size()>=4){
			wvFirst.setCyclic(true);
		}else{
			wvFirst.setCyclic(false);
		}
		
		wvSecond.setCyclic(false);

		// The layout holds a second wheel, which this single-choice dialog hides.
		wvSecond.setVisibility(View.GONE);
		
		wvFirst.setAdapter(new ArrayWheelAdapter<String>(items.toArray(new String[0])));
		
		int currentIndex = 0;
		if (null != current) {
			// A missing or unknown value falls back to the first entry: indexOf returns -1 and max
			// turns it into 0.
			currentIndex = Math.max(items.indexOf(current), 0);
		}
		wvFirst.setCurrentItem(currentIndex);
		
		wvFirst.setTextSize(19);

	}
	
	private void setListener(){
		tvCancel.setOnClickListener(this);
		tvOk.setOnClickListener(this);
	}

	public OnChooseSingleListener getOnChooseSingleListener() {
		return onChooseSingleListener;
	}

	/**
	 * Uses wvFirst, which is assigned only in onCreate, so it must be called after the dialog has
	 * been created.
	 */
	public void setCurrentItem(String name) {
		current = name;
		int currentIndex = 0;
		if (null != current) {
			currentIndex = Math.max(items.indexOf(current), 0);
		}
		wvFirst.setCurrentItem(currentIndex);

	}

	public void setOnChooseSingleListener(OnChooseSingleListener onChooseSingleListener) {
		this.onChooseSingleListener = onChooseSingleListener;
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_cancel:
			dismiss();
			break;
		case R.id.tv_ok:
			if(onChooseSingleListener!=null){
				// Reports the index rather than the string; the cast holds because every
				// constructor receives an ArrayList.
				onChooseSingleListener.chooseSingle((ArrayList<String>) items,
						wvFirst.getCurrentItem());
			}
			dismiss();
			break;
		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_choose_health_state_scrollview);
		WindowManager.LayoutParams params=getWindow().getAttributes();
		params.gravity= Gravity.BOTTOM;
		onWindowAttributesChanged(params);
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		init();
		setListener();

	}

}
