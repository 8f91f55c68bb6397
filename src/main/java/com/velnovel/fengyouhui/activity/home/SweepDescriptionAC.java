/*
 * Shows an instruction page in a WebView whose address arrives as the url intent extra. onCreate
 * binds the back and close controls, reads url and calls init. init configures the WebView,
 * attaches a MovementAndroidJSInterface under the name majsi, and loads the page, with the
 * progress dialog showing until the page finishes. Links that use the fyh scheme, or that leave
 * the page's scheme and host, go to the system through an ACTION_VIEW intent; others load in
 * place. The back control walks WebView history before closing the screen.
 */
package com.velnovel.fengyouhui.activity.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratezo.call.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.velnovel.fengyouhui.activity.movement.MovementAndroidJSInterface;
import com.velnovel.fengyouhui.base.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫码说明书
 */
public class SweepDescriptionAC extends BaseActivity implements View.OnClickListener {
    private ImageView backImage;
    private TextView closeText, titleView;
    private WebView webView;
    /**
     * Page address from the intent and the base that isSameOrigin compares links against; when it
     * is empty, every link is sent out through an intent.
     */
    private String url;


    @JavascriptInterface
    @SuppressLint({"SetJavaScriptEnabled", "NewApi",
            "JavascriptInterface"})
    private void init() {
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // Drops these three interface names if present; majsi is added further down.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setAllowFileAccess(true);

        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("file://")) {
                webView.getSettings().setJavaScriptEnabled(false);
            } else {
                webView.getSettings().setJavaScriptEnabled(true);
            }
        }
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Mixed content is refused only on versions above KitKat; older versions keep the WebView
        // default.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.getSettings().setBlockNetworkImage(false);
        // The interface is kept in a field as well as registered; pages reach it under the name
        // majsi.
        movementJsInterface = new MovementAndroidJSInterface(this);
        // 与js交互
        webView.addJavascriptInterface(movementJsInterface, "majsi");
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            // 不跳系统浏览器
            @Override
            public void onPageFinished(WebView view, String url) {
                // Hides the progress dialog that init and shouldOverrideUrlLoading show before
                // each load.
                super.onPageFinished(view, url);
                progressDialog.hide();
            }

            // Example: on a page loaded over https from host h, a link to http on host h goes out
            // through an intent because the schemes differ, while https on host H stays in place
            // because both checks ignore case.
            @Override
            public boolean shouldOverrideUrlLoading(WebView web, String url) {

                if (url.startsWith("fyh://") || !isSameOrigin(url)) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    return true;
                } else {
                    progressDialog.show();
                    // Returning true after loading manually stops the WebView from loading the
                    // address itself, so the progress dialog and tracking call run for each
                    // in-page navigation.
                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    return true;
                }
            }
        });
        progressDialog.show();
        webView.loadUrl(url);
        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
    }

    /**
     * Compares only scheme and host, ignoring case, path and port; an empty input, or a null host
     * or scheme on the base, gives false.
     */
    private boolean isSameOrigin(String target) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(target)) {
            return false;
        }
        Uri base = Uri.parse(url);
        Uri next = Uri.parse(target);
        return base.getHost() != null && base.getHost().equalsIgnoreCase(next.getHost())
                && base.getScheme() != null && base.getScheme().equalsIgnoreCase(next.getScheme());
    }

    /**
     * Properties returned for tracking this screen: its name and the section it belongs to.
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("$screen_name", "药品说明书");
        object.put("belongTo", "药品说明书");
        return object;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private MovementAndroidJSInterface movementJsInterface;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_close:
                finish();
                break;

            case R.id.iv_back:
                // Back steps through WebView history first and closes the screen only when there
                // is no history; close always finishes.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_description);
        hideTop();

        backImage = findViewById(R.id.iv_back);
        closeText = findViewById(R.id.tv_close);
        titleView = findViewById(R.id.tv_title);
        webView = findViewById(R.id.webView_description);
        backImage.setOnClickListener(this);
        closeText.setOnClickListener(this);

        // Must be read before init, which uses it both for the JavaScript choice and the first
        // load.
        url = getIntent().getStringExtra("url");
        init();

    }

    @Override
    protected void onDestroy() {
        // Dismisses the progress dialog if it is still showing, before the base class teardown.
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Calls the WebView's onPause by reflection and only prints any failure, while
            // onResume calls the public method directly.
            webView.getClass().getMethod("onPause").invoke(webView, (Object[]) null);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();

    }
}
