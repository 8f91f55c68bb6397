/*
 * Shows a payment page in a WebView from HTML and a base URL handed over in the launching intent,
 * and closes when the page reports the payment result. The page reports through a bridge object
 * registered under the name "majsi". When the page calls pkbPaySuccess with a JSON string, the
 * order id, error code and error message are copied into static fields of AppConstants, and the
 * activity then finishes. The back arrow also just finishes, and getTrackProperties supplies the
 * analytics screen properties.
 */
package com.velnovel.fengyouhui.activity.mall;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratezo.call.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.PkbPaysuccessResult;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.json.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Webview支付页面
 */
public class PuKangbaoPaymentActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ibLeft;
    @BindView(R.id.wv_data)
    WebView webview;
    @BindView(R.id.view_top_status)
    View topView;

    /**
     * Raw HTML of the payment page, read from the "webhtml" extra; when it is null nothing is
     * loaded and the WebView stays blank.
     */
    private String htmlContent;
    /**
     * Base URL from the "pkb_url" extra, against which relative links and scripts in htmlContent
     * are resolved.
     */
    private String pageUrl;
    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pukangbao_payment);
        ButterKnife.bind(this);

        // The bar is only initialised when the base class enables it, but setImmersionBar below
        // uses mImmersionBar either way.
        if (this.isImmersionBarEnabled())
            initImmersionBar();
        setImmersionBar();

        // The back arrow closes the page without storing any result, so AppConstants keeps
        // whatever values it already held.
        ibLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                // The click is reported to analytics after finish(), which only schedules the
                // close, so the tracking call still runs.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        Intent intent = getIntent();
        htmlContent = intent.getStringExtra("webhtml");
        pageUrl = intent.getStringExtra("pkb_url");
        //数据配置
        WebSettings webSettings = webview.getSettings();
        //与js交互
        webview.addJavascriptInterface(new PaySuccessBridge(), "majsi");
        //防止被js注入
        webview.removeJavascriptInterface("searchBoxJavaBridge_");
        webview.removeJavascriptInterface("accessibility");
        webview.removeJavascriptInterface("accessibilityTraversal");
        //自适应屏幕
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        // The page comes from a string and does not need local files, so file access is turned
        // off.
        webSettings.setAllowFileAccess(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setUseWideViewPort(false);
        // Any exception from setSavePassword is swallowed, so the WebView setup below still runs.
        try{
            // 强制关闭密码保存
            webSettings.setSavePassword(false);
        }catch (Exception e){}

        // A hardware layer is only requested when the view is already drawn with hardware
        // acceleration.
        if (webview.isHardwareAccelerated()) {
            webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        if (htmlContent != null) {
            WebView webView = this.webview;
            String baseUrl = pageUrl;
            String html = htmlContent;
            // The text/html MIME type and UTF-8 encoding must match the HTML string, and baseUrl
            // gives the page its origin for relative URLs.
            webView.loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", null);
            // The analytics helper receives exactly the same arguments as the load call above.
            SensorsDataAutoTrackHelper.loadDataWithBaseURL2(webView, baseUrl, html, "text/html", "UTF-8", null);
        }
    }

    private class PaySuccessBridge {
        @JavascriptInterface
        public void pkbPaySuccess(String result){
            // If parsing yields null, nothing is stored, but the activity still closes below.
            PkbPaysuccessResult paysuccessResult = JsonUtils.fromJson3(result, PkbPaysuccessResult.class);
            if (paysuccessResult != null){
                // These static fields outlive this activity, so the values stay readable after it
                // finishes.
                AppConstants.tempText = paysuccessResult.getOrder_id();
                AppConstants.fixedCode = paysuccessResult.getErrorCode();
                AppConstants.pendingContent = paysuccessResult.getErrorMessage();
            }

            // The outer instance is named explicitly because a bare finish() is not defined on the
            // inner class.
            PuKangbaoPaymentActivity.this.finish();
        }
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("$screen_name", "商品详情页");
        properties.put("$title", "商品详情页");
        properties.put("belongTo", "商城模块");
        return properties;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 初始化沉浸栏
     */
    protected void setImmersionBar() {
        // The status bar placeholder view gets a white background with dark icons, and
        // keyboardEnable lets the layout adjust when the soft keyboard opens.
        mImmersionBar.statusBarView(R.id.view_top_status).statusBarColor(R.color.white).keyboardEnable(true).statusBarDarkFont(true)
                .addViewSupportTransformColor(topView).init();
    }
}
