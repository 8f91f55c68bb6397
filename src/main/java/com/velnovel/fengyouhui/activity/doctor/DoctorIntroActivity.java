/*
 * Shows a doctor's profile page from a DoctorBean passed in the launching intent under the key
 * doctorBean. onCreate sets the layout and status bar, reads the bean, and then calls initView.
 * initView looks up the views and fills them, putting grey placeholder text in place of an empty
 * specialty or detail text. It also shows a badge and indents the hospital name when the bean
 * reports isSanjia.
 */
package com.velnovel.fengyouhui.activity.doctor;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dratezo.call.R;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.doctor.DoctorBean;
import com.velnovel.fengyouhui.views.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class DoctorIntroActivity extends BaseActivity
{

	private CircleImageView headImage;
	private TextView nameText;
	private TextView positionText;
	private TextView hospitalText;
	private TextView goodAtText;
	private TextView sanjiaBadge;
	private TextView detailText;
	/**
	 * Read from the intent in onCreate and used throughout initView, which dereferences it
	 * directly, so it must be set before initView runs.
	 */
	DoctorBean doctor;

	private void initView()
	{
		// Runs after contentView in onCreate, because every findViewById here depends on that
		// layout being in place.
		ib_left.setImageResource(R.drawable.notice_back_selector);
		setTitleName(doctor.getDoctor_name()+"医生简介");
		headImage = findViewById(R.id.doctor_image_large);
		nameText = findViewById(R.id.doctor_name_large);
		positionText = findViewById(R.id.doctor_position_large);
		hospitalText = findViewById(R.id.doctor_hospital_large);
		goodAtText = findViewById(R.id.doctor_good_at_large);
		detailText = findViewById(R.id.doctor_detail_info_large);
		sanjiaBadge = findViewById(R.id.badge);

		Glide.with(this).load(doctor.getDoctor_headimgurl()).error(R.drawable.moren).diskCacheStrategy(DiskCacheStrategy.ALL).into(headImage);
		nameText.setText(doctor.getDoctor_name());
		// The office is appended after a separator only when it is non-empty; for example,
		// positional 主任医师 with office 内科 gives 主任医师 | 内科.
		if (doctor.getDoctor_office() != null && !doctor.getDoctor_office().equals(""))
		{
			positionText.setText(doctor.getDoctor_positional() + " | " + doctor.getDoctor_office());
		}
		else {
			positionText.setText(doctor.getDoctor_positional());
		}
		if (doctor.getDoctor_good_at() != null && !doctor.getDoctor_good_at().equals(""))
		{
			goodAtText.setText(doctor.getDoctor_good_at());
		}
		else {
			// A null or empty specialty switches the view to grey 16sp text with a placeholder
			// message. The detail text below follows the same rule.
			goodAtText.setTextColor(Color.parseColor("#B9B9B9"));
			goodAtText.setTextSize(16);
			goodAtText.setText("暂无相关内容");
		}
		if (doctor.getDoctor_detail_info() != null && !doctor.getDoctor_detail_info().equals(""))
		{
			detailText.setText(doctor.getDoctor_detail_info());
		}
		else {
			detailText.setTextColor(Color.parseColor("#B9B9B9"));
			detailText.setTextSize(16);
			detailText.setText("暂无相关内容");
		}
		if (doctor.isSanjia())
		{
			sanjiaBadge.setVisibility(View.VISIBLE);
			String hos = doctor.getDoctor_hospital();
			// When the badge is visible, the hospital name is prefixed with four characters and
			// spaces. The span over indices 0 to 4 paints those four characters fully transparent,
			// so they keep their width but show nothing, and the name starts after a blank gap.
			String hos_new = "缩进1   " + hos;
			SpannableStringBuilder ssb = new SpannableStringBuilder(hos_new);
			ForegroundColorSpan redColor = new ForegroundColorSpan(0x00000000);
			ssb.setSpan(redColor, 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			//设置TextView文本  
			hospitalText.setText(ssb);
		}
		else {
			sanjiaBadge.setVisibility(View.GONE);
			hospitalText.setText(doctor.getDoctor_hospital());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		contentView(R.layout.activity_doctor_intro_large);
		if(isImmersionBarEnabled())
			initImmersionBar();
		setImmersionBar();
		// Any failure while reading the extra is swallowed, leaving doctor unchanged, which is
		// null on a fresh start.
		try{
			doctor = (DoctorBean) getIntent().getSerializableExtra("doctorBean");
		}catch (Exception e){

		}
		initView();
	}

	/**
	 * Status bar is white with dark icons, with system-window fitting and keyboard handling
	 * enabled.
	 */
	protected void setImmersionBar() {
		mImmersionBar.fitsSystemWindows(true).statusBarColor(R.color.white).keyboardEnable(true).statusBarDarkFont(true).init();
	}
	/**
	 * Screen name and module label attached to analytics events for this page.
	 */
	@Override
	public JSONObject getTrackProperties() throws JSONException {
		JSONObject object = new JSONObject();
		object.put("$screen_name","医生简介");
		object.put("belongTo","找医生");
		return object;
	}
}
