/*
 * Shows a quick-registration web page inside a WebView with JavaScript and DOM storage enabled.
 * The page address is built from the user's phone number. quyiyuanUrlRequst posts the stored
 * token, and only when the response succeeds and carries a non-empty user_tel does it put that
 * number into Urls.quyiyuanUrl and load the result.
 */
package com.velnovel.fengyouhui.activity.doctor;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import com.lidroid.xutils.ViewUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.umeng.analytics.MobclickAgent;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.bean.userbean.Quyiyuan;
import com.velnovel.fengyouhui.entities.LocalStr;
import com.velnovel.fengyouhui.network.Urls;
import com.velnovel.fengyouhui.utils.GosnUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.Util;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 快速挂号
 */
public class FastRegisterAC extends BaseActivity {

    private WebView wvQuyiyuan;//挂号页面的WebView

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_fastrest);
        ViewUtils.inject(this);
        init();
    }

    private void init() {
        ib_left.setImageResource(R.drawable.left_arrow);
        setTitleName("快速挂号");

        wvQuyiyuan = findViewById(R.id.wv_quyiyuan);
        // JavaScript and DOM storage are switched on before any URL is loaded, so the page runs
        // with both from its first load.
        wvQuyiyuan.getSettings().setJavaScriptEnabled(true);  //支持js

        wvQuyiyuan.getSettings().setDefaultTextEncodingName("utf-8");
        wvQuyiyuan.getSettings().setDomStorageEnabled(true);

        quyiyuanUrlRequst();
    }

    /**
     * 获取挂号页面的URL并加载到WebView
     */
    private void quyiyuanUrlRequst() {
        String token = (String) SpUtils.get(this, LocalStr.token, "");
        // With no stored token, nothing is requested and the WebView stays empty.
        if (Util.isNull(token))
            return;
        OkHttpUtils.post(Urls.validateTokenTest)
                .params("token", token)
                .tag(this)
                .execute(new ResultCallback<RootBean<Quyiyuan>>(this, progressDialog) {
                    @Override
                    public void onResponse(boolean isSuccess, RootBean<Quyiyuan> result, Request request, Response response) {
                        // A non-success status is ignored: no message is shown and no page is
                        // loaded.
                        if (Urls.success.equals(result.getResult_status())) {
                            Log.d("快捷挂号-根据token获取用户相关信息", GosnUtils.getInstance().objectToString(result));
                            String userTel = result.getResult_info().getUser_tel();
                            if (Util.isNull(userTel))
                                return;
                            // String.replace substitutes every occurrence of the literal $userTel$
                            // with the number. A template without it is loaded unchanged.
                            Log.d("快捷挂号-URL=", Urls.quyiyuanUrl.replace("$userTel$", userTel));
                            Util.setWebView(wvQuyiyuan, Urls.quyiyuanUrl.replace("$userTel$", userTel));
                        }
                    }
                });


    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("快速挂号");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("快速挂号");
        MobclickAgent.onPause(this);
    }


}
