/*
 * Shows one activity's details: cover image, title, time span, HTML content and an apply button.
 * onCreate injects the views and init reads the activity id from the intent. Each onResume calls
 * loadDetail, which needs a stored token, and bindDetail fills the views and sets canApply from
 * the apply status. A tap on the button calls signUp only while canApply is true, and a successful
 * sign-up closes the screen. In both requests, error code "WB0015" runs the login check and
 * finishes; onDestroy cancels requests tagged with this activity.
 */
package com.velnovel.fengyouhui.activity.center;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dratezo.call.R;
import com.dratezo.model_network.http.NetworkClient;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.GetVerifyCodeBean;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.bean.my.ActivityDetilsBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.AppUtils;
import com.velnovel.fengyouhui.utils.DateUtils;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;

import java.io.InputStream;
import java.net.URL;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动详情界面
 */
public class ActivityDetailsAC extends BaseActivity implements
		View.OnClickListener {

	
	/**
	 * These fields are filled by ViewUtils.inject in onCreate and are null before that.
	 */
	@ViewInject(R.id.tv_title)
	private TextView titleText;
	@ViewInject(R.id.iv_activity_details)
	private ImageView coverImage;
	@ViewInject(R.id.webView_content)
	private WebView contentWebView;
	@ViewInject(R.id.tv_activity_details_time)
	private TextView timeText;
	@ViewInject(R.id.btn_activity_details_apply)
	private Button applyButton;
	
	//活动id
	private String activityId;
	
	//是否可以报名
	private boolean canApply = false;
	
	/**
	 * 加载文字中的图片
	 */
	Html.ImageGetter imageGetter = new Html.ImageGetter() {
		// Fetches the image by opening the URL and reading it on the calling thread; any
		// exception, including a stream that cannot be decoded into a drawable, returns null.
		@Override
		public Drawable getDrawable(String url) {
			Drawable drawable = null;
			URL url_SwingFire = null;
			try {
				url_SwingFire = new URL(url);
				InputStream is = (InputStream) url_SwingFire.getContent();
				drawable = Drawable.createFromStream(is, "srcname");
				// Bounds set to the image's own size so it is drawn at its natural dimensions.
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
						drawable.getIntrinsicHeight());
				is.close();
			} catch (Exception e) {
				return null;
			}
			return drawable;
		}
	};

	/**
	 * 加载详情数据
	 */
	private void loadDetail() {
		// token
		String mtoken = (String) SpUtils.getPreference(this,
				AppConstants.tokenKey, "");
		// Without a token, no request is made, and the views keep their layout defaults.
		if (AppUtils.isEmpty(mtoken)) {
			return;
		}

		NetworkClient.request().url(ApiUrls.ACTIVITY_DETAIL).addParam("activity_id",""+activityId)
				.addParam("token", mtoken).tag(this).build()
				.execute(new ResultCallback<RootBean<ActivityDetilsBean>>(this, progressDialog) {

					@Override
					public void onResponse(
							RootBean<ActivityDetilsBean> result, int id) {
						// Any other status reads the error message from result_info.
						if ("200".equals(result.getResult_status())) {
							//绑定数据
							bindDetail(result.getResult_info());
						} else {
							toast(result.getResult_info().getError_msg());
							// An expired login is handled by running the login check and closing
							// this screen.
							if ("WB0015".equals(result.getResult_info()
									.getError_code())) {
								// 重新登录
								SpUtils
										.checkLoginState(ActivityDetailsAC.this);
								finish();
							}
						}

					}
				});

	}

	/**
	 * 绑定详情数据
	 * @param mDetail
	 */
	private void bindDetail(ActivityDetilsBean mDetail) {
		//标题图
		Glide.with(ActivityDetailsAC.this)
		.load(mDetail.getActivity_imgurl()).error(R.drawable.head_placeholder)
		.diskCacheStrategy(DiskCacheStrategy.ALL)
		.into(coverImage);
		//标题
		titleText.setText(mDetail.getActivity_title());
		//时间
		String startTime = DateUtils.formatTimestamp(mDetail.getActivity_start_time(),"");
		String endTime = DateUtils.formatTimestamp(mDetail.getActivity_end_time(),"");
		// Drops the last three characters of each formatted time, then joins start and end with
		// "~".
		timeText.setText(startTime.subSequence(0, (startTime.length()-3))+"~"+endTime.subSequence(0, (endTime.length()-3)));
		//内容
		AppUtils.loadHtmlData(contentWebView, mDetail.getActivity_content());
		//按钮状态
		switch (Integer.parseInt(mDetail.getActivity_apply_status())) {
		// Only status 1 enables signing up; every other branch sets canApply to false.
		case 1:
			//报名
			applyButton.setBackgroundResource(R.drawable.bg_apply_enable);
			applyButton.setText("报名");
			canApply = true;
			break;
		case 2:
			//已报名
			applyButton.setBackgroundResource(R.drawable.bg_apply_disable);
			applyButton.setText("已报名");
			canApply = false;
			break;
		case 3:
			//已结束
			applyButton.setBackgroundResource(R.drawable.bg_apply_disable);
			applyButton.setText("已结束");
			canApply = false;
			break;

		// Any status other than 1, 2 or 3 is shown the same as an ended activity.
		default:
			applyButton.setBackgroundResource(R.drawable.bg_apply_disable);
			applyButton.setText("已结束");
			canApply = false;
			break;
		}
	}
	
	/**
	 * 报名
	 */
	private void signUp(){
		// token
		String mtoken = (String) SpUtils.getPreference(this,
				AppConstants.tokenKey, "");
		// Same token guard as loadDetail, so with no token no dialog is shown.
		if (AppUtils.isEmpty(mtoken)) {
			return;
		}
		
		// The dialog is shown here and dismissed in both response branches and in onError.
		progressDialog.show();
		
		NetworkClient.request().url(ApiUrls.ACTIVITY_APPLY).addParam("activity_id",activityId)
				.addParam("token", mtoken).tag(this).build()
				.execute(new ResultCallback<RootBean<GetVerifyCodeBean>>(this, progressDialog) {

					@Override
					public void onResponse(
							RootBean<GetVerifyCodeBean> result, int id) {
						if ("200".equals(result.getResult_status())) {
							toast("报名成功");
							if(progressDialog.isShowing()){
								progressDialog.dismiss();
							}
							// A successful sign-up closes the screen instead of refreshing the
							// button.
							ActivityDetailsAC.this.finish();
						} else {
							if(progressDialog.isShowing()){
								progressDialog.dismiss();
							}
							toast(result.getResult_info().getError_msg());
							if ("WB0015".equals(result.getResult_info()
									.getError_code())) {
								// 重新登录
								SpUtils
										.checkLoginState(ActivityDetailsAC.this);
								finish();
							}
						}

					}

					@Override
					public void onError(Call call, Exception e, int id) {
						// The base handling runs first, then the dialog is closed.
						super.onError(call, e, id);
						progressDialog.dismiss();
					}
				});
	}
	
	private void init() {
		// An exception here is swallowed and leaves activityId null.
		try {
			activityId = getIntent().getStringExtra(AppConstants.activityIdKey);
		} catch (Exception e) {
			
		}
		//初始化title
		ib_left.setImageResource(R.drawable.ic_blood_sugar_back);
		setTitleName("活动详情");
		
		// The button is wired here, but it has an effect only once bindDetail sets canApply.
		applyButton.setOnClickListener(this);
	}

	/**
	 * Screen properties reported with analytics events for this page.
	 */
	@Override
	public JSONObject getTrackProperties() throws JSONException {
		JSONObject properties=new JSONObject();
		properties.put("$screen_name","活动详情");
		properties.put("belongTo","我的");
		return properties;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView(R.layout.ac_activity_details);
		// Injection must come before init, which uses applyButton.
		ViewUtils.inject(this);
		init();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Requests tagged with this activity in loadDetail and signUp are cancelled.
		NetworkClient.getInstance().cancelTag(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume refreshes the details and the apply status when returning to
		// the screen.
		loadDetail();
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_activity_details_apply:
			// canApply stays false until a detail load reports status 1, so earlier taps do
			// nothing.
			if(canApply){
				signUp();
			}
			break;

		default:
			break;
		}
		// Runs for every click, after the switch.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
}
