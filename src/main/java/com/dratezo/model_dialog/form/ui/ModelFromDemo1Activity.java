/*
 * Shows one of four demo form layouts chosen by the "type" extra and adds behavior to two of them.
 * Type "1" gets focus handling that collapses four text fields to one ellipsized line when they
 * lose focus, and hides the keyboard whenever the form scrolls; type "4" gets tappable items whose
 * images reflect boolean flags, including a pair that acts as a single choice. Types "2" and "3"
 * only set their layout. Each click handler reports the click to the analytics helper after
 * updating its image.
 */
package com.dratezo.model_dialog.form.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.RequiresApi;

import com.dratezo.model_dialog.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class ModelFromDemo1Activity extends Activity {

	private ImageView ivItem1, ivItem2, ivItem3, ivItem4, ivItem5, ivItem6, ivItem7, ivItem8, ivItem9, ivItem10;

	/**
	 * Selection flags, all false at start: item1 and item2 drive ivItem1 and ivItem2, item3 and
	 * item4 are the exclusive pair shown on ivItem5 and ivItem6, and item5 and item6 drive ivItem7
	 * and ivItem8.
	 */
	private boolean isItem1Selected = false;
	private boolean isItem2Selected = false;
	private boolean isItem3Selected = false;
	private boolean isItem4Selected = false;
	private boolean isItem5Selected = false;
	private boolean isItem6Selected = false;
	private LinearLayout layoutItem0, layoutItem1;
	private LinearLayout layoutTv1;
	private LinearLayout layoutTv2;
	private boolean isInitialized = false;
	/**
	 * API 23 is required because setupFocusListeners uses View.setOnScrollChangeListener.
	 */
	@RequiresApi(api = Build.VERSION_CODES.M)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// The extra must be present: missing extras or a missing "type" make this line or the
		// switch throw NullPointerException, and any value other than "1" to "4" leaves the
		// activity with no content view.
		String type = intent.getExtras().getString("type");
		switch (type) {
			case "1":
				setContentView(R.layout.activity_my_form1);
				setupFocusListeners();
				break;
			case "2":
				setContentView(R.layout.activity_my_form2);
				break;
			case "3":
				setContentView(R.layout.activity_my_form3);
				break;
			case "4":
				setContentView(R.layout.activity_my_form4);
				setupItemClickListeners();
				break;
		}

	}

	/**
	 * 失去焦点时只显示一行
	 */
	@RequiresApi(api = Build.VERSION_CODES.M)
	private void setupFocusListeners(){
		EditText editText1 = findViewById(R.id.ed1);
		EditText editText2 = findViewById(R.id.ed3);
		EditText editText3 = findViewById(R.id.ed5);
		EditText editText4 = findViewById(R.id.ed6);

		ScrollView scrollView = findViewById(R.id.item_scroll);
		//滑动时，收起键盘
		scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
			@Override
			public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
				// Fires on every scroll step, so dragging the form closes the keyboard.
				hideKeyboard();
			}
		});

		// Each field is handled the same way: on losing focus the caret moves to the start so the
		// beginning of the text shows, and the field becomes a single line ending in an ellipsis;
		// nothing here turns multi-line display back on when focus returns.
		editText1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if (!hasFocus) {
					editText1.setSelection(0);
					editText1.setLines(1);
					editText1.setEllipsize(TextUtils.TruncateAt.END);
					editText1.setSingleLine(true);
				}
			}
		});

		editText2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if (!hasFocus) {
					editText2.setSelection(0);
					editText2.setLines(1);
					editText2.setEllipsize(TextUtils.TruncateAt.END);
					editText2.setSingleLine(true);
				}
			}
		});

		editText3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if (!hasFocus) {
					editText3.setSelection(0);
					editText3.setLines(1);
					editText3.setEllipsize(TextUtils.TruncateAt.END);
					editText3.setSingleLine(true);
				}
			}
		});

		editText4.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if (!hasFocus) {
					editText4.setSelection(0);
					editText4.setLines(1);
					editText4.setEllipsize(TextUtils.TruncateAt.END);
					editText4.setSingleLine(true);
				}
			}
		});
	}


	private void setupItemClickListeners() {
		layoutItem0 = findViewById(R.id.ll_item0);
		layoutItem1 = findViewById(R.id.ll_item1);
		ivItem1 = findViewById(R.id.iv_item1);
		ivItem2 = findViewById(R.id.iv_item2);
		ivItem3 = findViewById(R.id.iv_item3);
		ivItem4 = findViewById(R.id.iv_item4);
		ivItem5 = findViewById(R.id.iv_item5);
		ivItem6 = findViewById(R.id.iv_item6);
		ivItem7 = findViewById(R.id.iv_item7);
		ivItem8 = findViewById(R.id.iv_item8);
		ivItem9 = findViewById(R.id.iv_item9);
		ivItem10 = findViewById(R.id.iv_item10);

		layoutTv1 = findViewById(R.id.tv1);
		layoutTv2 = findViewById(R.id.tv2);

		layoutItem0.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				// Toggles on each tap: the first tap sets the flag to true and shows
				// icon_form_bg1, the second shows icon_form_bg2 again.
				isItem1Selected = !isItem1Selected;
				if (isItem1Selected) {
					ivItem1.setImageResource(R.drawable.icon_form_bg1);
				} else {
					ivItem1.setImageResource(R.drawable.icon_form_bg2);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		layoutItem1.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				isItem2Selected = !isItem2Selected;
				if (isItem2Selected) {
					ivItem2.setImageResource(R.drawable.icon_form_bg1);
				} else {
					ivItem2.setImageResource(R.drawable.icon_form_bg2);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		layoutTv1.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				// Choosing the first option shows it with icon_form_bg1, resets the second to
				// icon_form_bg2 and clears its flag; tapping an option already chosen does
				// nothing, so the pair cannot be emptied once set. Inside this branch the toggle
				// always yields true.
				if (!isItem3Selected) {
					ivItem5.setImageResource(R.drawable.icon_form_bg1);

					ivItem6.setImageResource(R.drawable.icon_form_bg2);

					isItem4Selected = false;
					isItem3Selected = !isItem3Selected;
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		// The icon itself behaves exactly like tapping layoutTv1.
		ivItem5.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				if (!isItem3Selected) {
					ivItem5.setImageResource(R.drawable.icon_form_bg1);

					ivItem6.setImageResource(R.drawable.icon_form_bg2);
					isItem4Selected = false;
					isItem3Selected = !isItem3Selected;
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});


		layoutTv2.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				// Mirror of the first option: chooses the second and clears the first.
				if (!isItem4Selected) {
					ivItem6.setImageResource(R.drawable.icon_form_bg1);

					ivItem5.setImageResource(R.drawable.icon_form_bg2);
					isItem3Selected = false;
					isItem4Selected = !isItem4Selected;
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		ivItem6.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				if (!isItem4Selected) {
					ivItem6.setImageResource(R.drawable.icon_form_bg1);
					ivItem5.setImageResource(R.drawable.icon_form_bg2);
					isItem3Selected = false;
					isItem4Selected = !isItem4Selected;
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		ivItem7.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				// Independent toggle like the first two items, but with icon_form_bg5 for selected
				// and icon_form_bg6 otherwise.
				isItem5Selected = !isItem5Selected;
				if (isItem5Selected) {
					ivItem7.setImageResource(R.drawable.icon_form_bg5);
				} else {
					ivItem7.setImageResource(R.drawable.icon_form_bg6);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		ivItem8.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				isItem6Selected = !isItem6Selected;
				if (isItem6Selected) {
					ivItem8.setImageResource(R.drawable.icon_form_bg5);
				} else {
					ivItem8.setImageResource(R.drawable.icon_form_bg6);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});


	}


	/**
	 * 隐藏键盘
	 */
	protected void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// peekDecorView returns null before the window's decor exists, in which case nothing is
		// hidden; otherwise the decor's window token closes the keyboard for whichever field holds
		// it.
		View view = getWindow().peekDecorView();
		if (view != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(),0);
		}
	}

	@Override
	@SensorsDataInstrumented
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Forwards intents delivered to an existing instance to the push tracking helper.
		PushAutoTrackHelper.onNewIntent(this, intent);
	}

}
