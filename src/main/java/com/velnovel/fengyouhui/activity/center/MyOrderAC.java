/*
 * Shows the user's orders as a web page: the server returns the page address for the stored token,
 * and that address is loaded into a WebView with JavaScript enabled. Each resume requests the
 * address again and calls WxPay.createWXAPI with this activity. init in onCreate must run first so
 * the WebView and its JavaScript bridge exist before the callback loads a page. An empty address
 * shows a notice instead, and error code WB0015 clears the login and closes the screen.
 */
package com.velnovel.fengyouhui.activity.center;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.lidroid.xutils.ViewUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.umeng.analytics.MobclickAgent;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.OrderBean;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.entities.LocalStr;
import com.velnovel.fengyouhui.inter.AndroidJSInterface;
import com.velnovel.fengyouhui.network.Urls;
import com.velnovel.fengyouhui.utils.GosnUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.Util;
import com.velnovel.fengyouhui.wxpay.WxPay;

import okhttp3.Request;
import okhttp3.Response;

/**
 * @Title: 我的订单
 */
public class MyOrderAC extends BaseActivity implements View.OnClickListener {

    private WebView wv_data;
    /**
     * Latest order page address from the server; it starts empty and is replaced on each
     * successful response.
     */
    private String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_myorder);
        ViewUtils.inject(this);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("我的订单");
        MobclickAgent.onResume(this);
        // The page address is fetched on every resume, so returning to the screen reloads the
        // orders page.
        responseJson();
        WxPay.createWXAPI(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的订单");
        MobclickAgent.onPause(this);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        ib_left.setImageResource(R.drawable.left_arrow);
        setTitleName(getResources().getString(R.string.center_order));
        wv_data = findViewById(R.id.wv_data);

        // JavaScript and DOM storage are turned on before any page is loaded, so the loaded page
        // can run its scripts and use the bridge below.
        wv_data.getSettings().setJavaScriptEnabled(true);
        wv_data.getSettings().setDefaultTextEncodingName("utf-8");
        wv_data.getSettings().setDomStorageEnabled(true);
        AndroidJSInterface ajsi=new AndroidJSInterface(this);
        // Exposes the AndroidJSInterface object to the page's JavaScript under the name its
        // getInterface returns.
        wv_data.addJavascriptInterface(ajsi, ajsi.getInterface());
        wv_data.setWebChromeClient(new WebChromeClient());
    }

    @Override
    public void onClick(View v) {
        // No view ids are handled; every click falls through to default.
        switch (v.getId()) {

            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the order request if it is still pending under this activity's tag.
        OkHttpUtils.getInstance().cancelTag(this);
    }
    private void responseJson() {
        String token = (String) SpUtils.get(this, LocalStr.token, "");
        // With no stored token no request is sent and the WebView stays empty.
        if (!Util.isNull(token)) {

            OkHttpUtils.post(Urls.getMyOrdersUrl)
                    .params("token", token)
                    .tag(this)
                    .execute(new ResultCallback<RootBean<OrderBean>>(this, progressDialog) {
                        @SuppressLint("NewApi")
                        @Override
                        public void onResponse(boolean isSuccess, RootBean<OrderBean> bean, Request request, Response response) {
                            if (Urls.success.equals(bean.getResult_status())) {
                                Log.d("JSON-商城",GosnUtils.getInstance().objectToString(bean));
                                url = bean.getResult_info().getMy_orders_url();
                                // Only a non-empty address is loaded; an empty one leaves the
                                // current page and shows a notice.
                                if (!Util.isNull(url)) {
                                    Util.setWebView(wv_data, url);
                                } else {
                                    toast("订单信息更新中......");
                                }
                            } else {
                                toast(bean.getResult_info().getError_msg());
                                if ("WB0015".equals(bean.getResult_info().getError_code())) {
                                    SpUtils.setOutLogin(MyOrderAC.this);
                                    finish();
                                }
                            }
                        }
                    });
        }
    }
}
