/*
 * Checks whether the stored user is bound on a remote service when the bind button is tapped. It
 * posts the user value, the app key, the current Unix time and a derived signature. buildSign
 * hashes the app credentials with md5, takes part of that digest and hashes it again together with
 * the same timestamp sent as atime. The response is only logged.
 */
package com.velnovel.fengyouhui.activity.ndoctor;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.SpUtils;

import java.math.BigInteger;
import java.security.MessageDigest;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class NDoctorAct extends BaseActivity {
	private TextView bindButton;

	public static String appKey = "YOUR_APP_KEY";
	public static String appSecret = "YOUR_APP_SECRET";

	private void initViews() {
		this.bindButton = findViewById(R.id.tv_bind);
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView(R.layout.act_n_doctor);
		setTitleName("尿大夫");
		initViews();

		this.bindButton.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View view) {
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
				checkBind();
			}
		});
	}

	@Override
	public JSONObject getTrackProperties() throws JSONException {
		JSONObject object = new JSONObject();
		object.put("$screen_name", "尿大夫");
		object.put("belongTo", "首页");
		return object;
	}

	private void checkBind() {
		String userbind = (String)SpUtils.get(this.getContext(), AppConstants.userInfoKey, "");
		// Seconds since the epoch. This one value is sent as atime and also folded into the
		// signature, so the two always match.
		long now = System.currentTimeMillis() / 1000L;

		Log.e("NDoctor", "req start");

		// The stored user value must have at least 32 characters, or no request is sent. Only
		// those first 32 characters are sent.
		if (userbind == null || userbind.length() < 32) {
			return;
		}
		OkHttpUtils.post("https://open.niaodaifu.cn/sdk/v1/usersign/isbind")
				   .params("userbind", userbind.substring(0, 32))
				   .params("appkey", appKey)
				   .params("atime", String.valueOf(now))
				   .params("sign", buildSign(now))
				   .tag(this)
				   .execute(new StringCallback() {
					   @Override
					   public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
						   System.out.println();
						   Log.e("NDoctor", s);
					   }
				   });
	}

	/**
	 * Returns the MD5 digest of the string's platform-default bytes as lowercase hex. It returns
	 * null for null input and an empty string if hashing throws.
	 */
	private static String md5(String code) {
		String r = null;
		if (code != null) {
			try {
				MessageDigest md = MessageDigest.getInstance("MD5");
				md.update(code.getBytes());
				BigInteger bi = new BigInteger(1, md.digest());
				String s = bi.toString(16);
				// Leading "0" digits are prepended until the hex form has 32 characters.
				while (s.length() < 32) {
					s = "0" + s;
				}
				r = s;
			} catch (Exception e) {
				r = "";
			}
		}

		return r;
	}

	public static String buildSign(long now) {
		// Characters 8 to 23 of the 32-character credential hash, sixteen in all, form the key.
		// The signature is the MD5 of that key, a colon and the timestamp.
		String k = md5(appKey + ":" + appSecret).substring(8, 24);
		String s = md5(k + ":" + now);
		return s;
	}
}
