/*
 * Loads an illness introduction into a WebView with scripting and DOM storage on, either by
 * address or as inline HTML, and keeps off-site web links out of that WebView. Requests from the
 * page arrive as messages on the main-thread handler, which either runs the location permission
 * flow or opens the app's settings page. Only a refused permission is reported back to the page,
 * through its locationNotAuthorized function. Messages still queued are dropped when the activity
 * is destroyed.
 */
package com.velnovel.fengyouhui.activity.doctor;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dratezo.call.R;
import com.velnovel.fengyouhui.activity.movement.MovementAndroidJSInterface;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.utils.AppSettingUtil;
import com.velnovel.fengyouhui.utils.LocationUtils;
import com.velnovel.fengyouhui.utils.floatwindow.PermissionHelper;
import com.velnovel.fengyouhui.utils.jsbridge.BridgeWebViewClient;

import butterknife.ButterKnife;

/**
 * Shows an illness introduction (the "illnessIntro" extra: a page address, or the text itself)
 * under the title of the "illName" extra. The page talks to the app through the same script
 * interface as the activity pages; it can ask for the location (33) and for the settings (34).
 */
public class IllnessIntroBrowserActivity extends BaseActivity {

    /**
     * Nothing in this class assigns these views; they must be filled by ButterKnife.bind before
     * onCreate reads them.
     */
    WebView mWebView;
    ImageView cancel;
    ProgressBar mProgressBar;
    TextView mTvTitle;
    TextView mTvClose;

    /**
     * Bound to the main looper, so whichever thread posts 33 or 34, the permission request and the
     * settings launch run on the UI thread; any other code is ignored.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 33: //定位
                    accessLocation();
                    break;
                case 34: //跳转到设置
                    AppSettingUtil.openAppDetailSetting(IllnessIntroBrowserActivity.this);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_illness_intro_browser);
        ButterKnife.bind(this);
        mTvTitle.setText(getIntent().getStringExtra("illName"));
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Added before the first load, so the intro page sees majsi; an interface added after a
        // page has loaded is only seen from the next load.
        mWebView.addJavascriptInterface(new MovementAndroidJSInterface(this), "majsi");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 其他网站的链接交给浏览器打开，不在带 majsi 的本页面里加载
                if ((url.toLowerCase().startsWith("http:") || url.toLowerCase().startsWith("https:"))
                        && !BridgeWebViewClient.isOwnHost(url, getIntent().getStringExtra("illnessIntro"))) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    // The link is consumed even when no app can open it, and the WebView stays on
                    // its current page.
                    return true;
                }
                // Other schemes, and web links on the intro's own host, load inside this WebView.
                return false;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // The bar hides at 100 and shows again when a new load reports less.
                mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
        String intro = getIntent().getStringExtra("illnessIntro");
        if (!TextUtils.isEmpty(intro)) {
            if (intro.startsWith("http")) {
                mWebView.loadUrl(intro);
            } else {
                mWebView.loadDataWithBaseURL(null, intro, "text/html", "utf-8", null);
            }
        }
    }

    private void accessLocation() {
        PermissionHelper.getInstance().requestPermissions(this, new PermissionHelper.PermissionResultListener() {
            @Override
            public void resultStats(boolean result) {
                if (result) {
                    LocationUtils.startLocation(IllnessIntroBrowserActivity.this);
                } else {
                    // Only a refusal reaches the page; on a grant the lookup is left to
                    // LocationUtils.startLocation.
                    mWebView.loadUrl("javascript:locationNotAuthorized()");
                }
            }
        }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public void onClick(View v) {
        // The back arrow steps back inside the page first; the close text leaves at once.
        if (v.getId() == R.id.cancel && mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Clears queued 33 and 34 messages, so no permission request or settings launch starts for
        // a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
