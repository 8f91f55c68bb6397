/*
 * Presents a list of strings on one non-wrapping wheel inside a bottom-anchored dialog, with an
 * optional title and cancel button. Constructors store the list and either a value to preselect or
 * the title and cancel flag. onCreate binds the views, fills the wheel and wires both buttons. OK
 * passes the list and the selected index to the listener and closes the dialog; cancel only closes
 * it.
 */
package com.velnovel.fengyouhui.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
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

/**
 * 单项选择器
 */
public class ChooseSingleDataDialog extends Dialog implements View.OnClickListener {
	
	
	/**
	 * Entries on the wheel; must be non-null because init copies them into the adapter array.
	 */
	private ArrayList<String> items;
	private boolean isShowCancel=true;	
	private String title;
	private String current;
	private TextView tvCancel;
	private TextView tvOk;
	private OnChooseSingleListener onChooseSingleListener;

	private TextView tvTitle;

	private MyWheelView wvFirst;
	private MyWheelView wvSecond;

	public ChooseSingleDataDialog(Context context, ArrayList<String> items) {
		this(context, items, null);
	}
	
	public ChooseSingleDataDialog(Context context, ArrayList<String> items,String currentItem) {
		this(context, R.style.full_screen_dialog);
		this.items=items;
		this.current = currentItem;
	}
	/**
	 * No preselection is stored here, so the wheel opens at index 0.
	 */
	public ChooseSingleDataDialog(Context context, String title, ArrayList<String> items,boolean isShowCancel) {
		this(context, R.style.full_screen_dialog);
		this.items=items;
		this.title = title;
		this.isShowCancel = isShowCancel;
	}


	private ChooseSingleDataDialog(Context context, int theme) {
		super(context, theme);
	}
	
	private void assignViews(){
		tvTitle = findViewById(R.id.tv_title);
		tvCancel=findViewById(R.id.tv_cancel);
		tvOk=findViewById(R.id.tv_ok);
		wvFirst=findViewById(R.id.wv_time_first);
		wvSecond=findViewById(R.id.wv_time_second);
	} 
	
	private void init(){
		assignViews();
		tvCancel.setVisibility(isShowCancel?View.VISIBLE:View.GONE);

		// A null or empty title keeps whatever text the layout gives tv_title.
		if (!TextUtils.isEmpty(title)) {
			tvTitle.setText(title);
		}

		// Unlike ChooseHealthStateScrollviewDialog, this wheel never wraps, whatever the item
		// count.
		wvFirst.setCyclic(false);
		wvSecond.setCyclic(false);
		// The layout's second wheel is not used for a single choice.
		wvSecond.setVisibility(View.GONE);
		
		wvFirst.setAdapter(new ArrayWheelAdapter<String>(items.toArray(new String[0])));
		
		int currentIndex = 0;
		if (null != current) {
			// A missing or unknown value falls back to index 0, since indexOf gives -1 and max
			// raises it.
			currentIndex = Math.max(items.indexOf(current), 0);
		}
		wvFirst.setCurrentItem(currentIndex);

	}
	
	private void setListener(){
		tvCancel.setOnClickListener(this);
		tvOk.setOnClickListener(this);
	}

	public OnChooseSingleListener getOnChooseSingleListener() {
		return onChooseSingleListener;
	}

	
	public void setOnChooseSingleListener(OnChooseSingleListener onChooseSingleListener) {
		this.onChooseSingleListener = onChooseSingleListener;
	}

	@SensorsDataInstrumented
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_cancel:
			dismiss();
			break;
		case R.id.tv_ok:
			if(onChooseSingleListener!=null){
				// The listener gets the index, not the string, and maps it back through the list.
				onChooseSingleListener.chooseSingle(items,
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
		setContentView(R.layout.dialog_choose_single_data);
		WindowManager.LayoutParams params=getWindow().getAttributes();
		params.gravity= Gravity.BOTTOM;
		onWindowAttributesChanged(params);
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		init();
		setListener();

	}

}
