package com.velnovel.fengyouhui.utils.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.api3.UrlConfig;
import com.velnovel.fengyouhui.app.App;
import com.velnovel.fengyouhui.base.BaseWebViewFragment;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;
import com.velnovel.fengyouhui.utils.SpUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述： 处理url加载web的返回处理
 */

public class BridgeWebViewClient extends WebViewClient {

	private BridgeWebView bridgeWebView;
	private BaseWebViewFragment fragment;

	private Context context;


	/**
	 * Optional. Until it is set, page URLs are not recorded, isOwnHost gets no opened-page host,
	 * and load errors show no retry view.
	 */
	public void setFragment(BaseWebViewFragment fragment) {
		this.fragment = fragment;
	}

	public BridgeWebViewClient(BridgeWebView webView, Context context) {
		this.bridgeWebView = webView;
		this.context = context;
	}


	@Override
	public void onPageFinished(WebView webView, String url) {
		super.onPageFinished(webView, url);
		if (ApiUrls.DEBUG) {
			Log.e("Bridge---2：", "retry to inject bridge at [page]:+ 页面加载完成 url = " + url);
		}
		// Startup messages are those queued before the page could receive them; each is dispatched
		// once, and the list is nulled so later loads do not resend them.
		if (bridgeWebView.getStartupMessage() != null) {
			for (BridgeMessage m : bridgeWebView.getStartupMessage()) {
				bridgeWebView.dispatchMessage(m);
			}
			bridgeWebView.setStartupMessage(null);
		}
	}

	@Override
	public void onPageStarted(WebView webView, String url, Bitmap favicon) {
		super.onPageStarted(webView, url, favicon);
		if (fragment != null) {
			// Recorded at the start of every load, so pageUrl follows the latest navigation.
			fragment.pageUrl = url;
		}
		if (ApiUrls.DEBUG) {
			Log.e("Bridge：", "开始加载页面 url = " + url);
		}
	}

	@Override
	public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
		super.onReceivedError(webView, errorCode, description, failingUrl);
		handleLoadError();
	}


	@Override
	public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
		try {
			//5.0以上允许https页面加载http的图片等被动内容，不加载http脚本
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			}

			//证书校验失败时不继续加载
			sslErrorHandler.cancel();

			Log.i("xxxxxxxx:", "错误3");
			// A cancelled SSL load is treated like any other load failure.
			handleLoadError();
		} catch (Exception e) {

		}
	}

	/**
	 * 处理web页面跳转，重新loading一些
	 */
	@Override
	public boolean shouldOverrideUrlLoading(final WebView webView, String url) {

		try {
			// Only non-web URLs are percent-decoded, so bridge and app-scheme URLs are matched
			// below in decoded form while http(s) URLs stay as given.
			if (!(url.startsWith("http:") || url.startsWith("https:"))) {
				url = URLDecoder.decode(url, "UTF-8");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// With no activity on App's stack there is nothing to start intents from, so the
		// navigation is simply consumed.
		if (App.getInstance().activityStack == null || App.getInstance().activityStack.size() <= 0) {
			return true;
		}
		// The most recently pushed activity launches external apps and hosts the Alipay PayTask.
		final Activity activity = App.getInstance().activityStack.get(App.getInstance().activityStack.size() - 1);
		if (url.contains("wx.tenpay.com")) {
			return super.shouldOverrideUrlLoading(webView, url);
		} else if (url.contains("openapi.alipay.com")) {
			// Alipay gateway pages are loaded in this web view without token headers.
			webView.loadUrl(url);
			return true;
		} else if (url.startsWith("yy://return/")) {
			//yy://return?params=
			bridgeWebView.handleReturnData(url);
			return true;
		} else if (url.startsWith("yy://")) {
			bridgeWebView.flushMessageQueue();
			return true;
		} else if (!TextUtils.isEmpty(url) && !(url.startsWith("http:") || url.startsWith("https:"))) {
			//处理微信、支付宝等跳转
			//weixin://wap/pay?
			//处理非https非http协议,为了兼容小米
			try {
				if (App.getInstance().activityStack == null || App.getInstance().activityStack.size() <= 0) {
					return true;
				}
				// If no app can open a weixin pay link, startActivity throws, and the page steps
				// back instead of staying on the link.
				if (url.startsWith("weixin://wap/pay?")) {
					try {
						final Intent intent = new Intent();
						intent.setAction("android.intent.action.VIEW");
						Uri contentUrl = Uri.parse(url);
						intent.setData(contentUrl);
						activity.startActivity(intent);
						return true;
					} catch (Exception e) {
						webView.goBack();
						return true;
					}
				} else {
					// Any other scheme goes to whatever app handles it; a failure is logged and
					// the URL is still consumed.
					activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					return true;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return true;
			}
		} else {

			// Returning false lets the web view load this page itself.
			if (url.contains("render.alipay.com")) {
				return false;
			} else if (url.startsWith("http") || url.startsWith("https")) {
				PayTask task = new PayTask(activity);
				// The interceptor returns whether it took the URL. If it did, its callback later
				// supplies a return URL, which is posted to the UI thread before the web view
				// loads it.
				boolean isIntercepted = task.payInterceptorWithUrl(url, true, new H5PayCallback() {
					@Override
					public void onPayResult(final H5PayResultModel result) {
						String returnUrl = result.getReturnUrl();
						if (!TextUtils.isEmpty(returnUrl)) {
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									webView.loadUrl(returnUrl);
									SensorsDataAutoTrackHelper.loadUrl2(webView, returnUrl);
								}
							});
						}
					}
				});
				if (!isIntercepted) {
					// The token comes from preferences and defaults to empty. It is sent as both
					// token and authorization only to own hosts, so other hosts loaded here get no
					// token header.
					String token = (String) SpUtils.getPreference(App.getInstance(), AppConstants.tokenKey, "");
					Map<String, String> headTag = new HashMap<>();
					if (isOwnHost(url, fragment == null ? null : fragment.url)) {
						headTag.put("token", token);
						headTag.put("authorization", token);
					}
					webView.loadUrl(url, headTag);
				}
			}
		}
		return true;
	}

	/**
	 * Whether the url is on one of the app's own hosts: the host of the page the app opened (openedUrl), the
	 * H5 or API host of UrlConfig (the configured domain, else the built-in one) or a domain the token cookie
	 * is set for.
	 */
	public static boolean isOwnHost(String url, String openedUrl) {
		// A URL with no host, such as an empty string, is never treated as own.
		String host = TextUtils.isEmpty(url) ? null : Uri.parse(url).getHost();
		if (TextUtils.isEmpty(host)) {
			return false;
		}
		List<String> ownUrls = new ArrayList<>();
		// A null openedUrl or null domain entry is added too, but the emptiness test in the loop
		// skips it.
		ownUrls.add(openedUrl);
		ownUrls.add(UrlConfig.getH5BaseUrl());
		ownUrls.add(UrlConfig.getMapiBaseUrl());
		if (AppStaticConfig.getInstance().getDalbevioCookieDomains() != null) {
			ownUrls.addAll(AppStaticConfig.getInstance().getDalbevioCookieDomains());
		}
		for (String ownUrl : ownUrls) {
			if (!TextUtils.isEmpty(ownUrl) && host.equalsIgnoreCase(Uri.parse(ownUrl.contains("://") ? ownUrl : "http://" + ownUrl).getHost())) {
				return true;
			}
		}
		return false;
	}

	private void handleLoadError() {
		// Acts only while fragment.pageLoaded is false, so errors after a successful load leave
		// the content shown.
		if (fragment != null && !fragment.pageLoaded) {
			fragment.showRetryView();
		}
	}


	/**
	 * 错误码不为-6时转发给onReceivedError(WebView, int, String, String)处理
	 */
	@Override
	public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
		super.onReceivedError(webView, request, error);
		Log.i("xxxxxxxx:", "错误1");
		// ERROR_CONNECT errors are not forwarded, so they never reach handleLoadError or show a
		// retry view.
		if (error.getErrorCode() != ERROR_CONNECT) {
			onReceivedError(webView, error.getErrorCode(), error.getDescription()
					.toString(), request.getUrl()
					.toString());
		}
	}


}
