/*
 * Exposes native actions to a WebView page: each @JavascriptInterface method is callable from page
 * script and runs on the WebView's background thread, not the main thread. Most methods first
 * check the network through NetworkUtils2. When it is up they start a native screen with the
 * page's id as an intent extra; when it is down they show the network error toast. Listeners
 * stored by setCalback and setWxCalback receive the calls from showAlert, loadMore and wxShare.
 * The content string lets the page store a value and read it back.
 */
package com.velnovel.fengyouhui.webinterface;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.center.ActivityDetailsAC;
import com.velnovel.fengyouhui.activity.doctor.BrowserViewPagerActivity;
import com.velnovel.fengyouhui.activity.doctor.DoctorIndexActivity;
import com.velnovel.fengyouhui.activity.share.CommentListAC;
import com.velnovel.fengyouhui.activity.share.OrdUserAC;
import com.velnovel.fengyouhui.activity.share.ShareAC;
import com.velnovel.fengyouhui.activity.share.TopicDetailsAC;
import com.velnovel.fengyouhui.activity.share.ViedoDetailsAC;
import com.velnovel.fengyouhui.callback.ResultCallback2;
import com.velnovel.fengyouhui.callback.TripleStringCallback;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.NetworkUtils2;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.wxpay.WxPay;

public class JsInterface {

	/**
	 * Set by setCalback. showAlert and loadMore call it directly, so it must be set before the
	 * page reaches either.
	 */
	private ResultCallback2 callback;
	/**
	 * Set by setWxCalback, which must run before wxShare.
	 */
	private TripleStringCallback wxCallback;
	private Context context;
	private String content = "";

	public JsInterface(Context context) {
		this.context = context;
	}

	@JavascriptInterface
	public String getInterface() {
		// A fixed marker string the page script can read to see that this bridge is present.
		return "android_js_interface";
	}

	@JavascriptInterface
	public void showAlert(String string) {
		if (NetworkUtils2.isNetworkAvailable(context)) {
			Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
			// The first argument tells the receiver which call it came from: 1 after an alert
			// here, 0 from loadMore.
			callback.onResult(1, 0, "0");
		} else {

			showToast(context.getResources().getString(R.string.network_error));
		}
	}

	@JavascriptInterface
	public void ShowImageBig(String string) {
		if (NetworkUtils2.isNetworkAvailable(context)) {
			// Starting an activity from a Context that is not an Activity requires
			// FLAG_ACTIVITY_NEW_TASK, which none of these intents set, so the constructor's
			// context is expected to be an Activity.
			Intent intent = new Intent(context, BrowserViewPagerActivity.class);
			// The page's string travels under pathFileKey ("PathFile") for the image screen to
			// read.
			intent.putExtra(AppConstants.pathFileKey, string);
			context.startActivity(intent);
		} else {

			showToast(context.getResources().getString(R.string.network_error));
		}
	}

	@JavascriptInterface
	public void setCalback(ResultCallback2 callback) {
		this.callback = callback;
	}

	@JavascriptInterface
	public void wxPay(String msg) {

		// Payment here and the login check below skip the network test and go straight to WxPay.
		WxPay.appWxPay(msg);
	}

	@JavascriptInterface
	public void isLogin() {
		WxPay.isLoginApp(context);
	}

	@JavascriptInterface
	public void loadMore(String string) {
		if (NetworkUtils2.isNetworkAvailable(context)) {
			// Forwards the page's string unchanged with code 0.
			callback.onResult(0, 0, string);
		} else {

			showToast(context.getResources().getString(R.string.network_error));
		}
	}

	@JavascriptInterface
	public void showUserDetil(String userId) {
		if (NetworkUtils2.isNetworkAvailable(context)) {
			Intent intent = new Intent(context, OrdUserAC.class);
			intent.putExtra(AppConstants.userIdKey, userId);
			context.startActivity(intent);
		} else {

			showToast(context.getResources().getString(R.string.network_error));
		}
	}

	@JavascriptInterface
	public void showDoctorDetil(String doctorId) {
		if (NetworkUtils2.isNetworkAvailable(context)) {
			Intent intent = new Intent(context, DoctorIndexActivity.class);
			intent.putExtra(AppConstants.doctorIdKey, doctorId);
			context.startActivity(intent);
		} else {

			showToast(context.getResources().getString(R.string.network_error));
		}
	}

	@JavascriptInterface
	public void showNewsDetails(String newsId) {
		if (NetworkUtils2.isNetworkAvailable(context)) {
			Intent intent = new Intent(context, TopicDetailsAC.class);
			// The news, share, video and comment screens all receive their id under htmlIdKey
			// ("htmId"), so each one must read that key.
			intent.putExtra(AppConstants.htmlIdKey, newsId);
			context.startActivity(intent);
		} else {

			showToast(context.getResources().getString(R.string.network_error));
		}
	}

	@JavascriptInterface
	public void showShare(String newsId) {
		if (NetworkUtils2.isNetworkAvailable(context)) {
			Intent intent = new Intent(context, ShareAC.class);
			intent.putExtra(AppConstants.htmlIdKey, newsId);
			context.startActivity(intent);
		} else {

			showToast(context.getResources().getString(R.string.network_error));
		}
	}

	@JavascriptInterface
	public void showViedosDetails(String newsId) {
		if (NetworkUtils2.isNetworkAvailable(context)) {
			Intent intent = new Intent(context, ViedoDetailsAC.class);
			intent.putExtra(AppConstants.htmlIdKey, newsId);
			context.startActivity(intent);
		} else {

			showToast(context.getResources().getString(R.string.network_error));
		}
	}

	@JavascriptInterface
	public void showComment(String newsId) {
		if (NetworkUtils2.isNetworkAvailable(context)) {
			Intent intent = new Intent(context, CommentListAC.class);
			intent.putExtra(AppConstants.htmlIdKey, newsId);
			context.startActivity(intent);
		} else {

			showToast(context.getResources().getString(R.string.network_error));
		}
	}

	@JavascriptInterface
	public void showActivityDetails(String actId) {
		if (NetworkUtils2.isNetworkAvailable(context)) {
			Intent intent = new Intent(context, ActivityDetailsAC.class);
			intent.putExtra(AppConstants.activityIdKey, actId);
			context.startActivity(intent);
		} else {

			showToast(context.getResources().getString(R.string.network_error));
		}
	}

	@JavascriptInterface
	public String getContent() {
		return content;
	}

	@JavascriptInterface
	public void setContent(String content) {
		this.content = content;
	}

	private void showToast(String msg) {
		// Every offline branch comes through here with the network_error string.
		PromptUtils.showToastReplacing(context, msg);
	}

	@JavascriptInterface
	public void setWxCalback(TripleStringCallback callback) {
		wxCallback = callback;
	}

	@JavascriptInterface
	public void wxShare(String wxTitile, String wxDes, String wxUrl) {
		// Passes the three share strings to wxCallback in the order wxTitile, wxDes, wxUrl.
		wxCallback.onDataReady(wxTitile, wxDes, wxUrl);
	}

}
