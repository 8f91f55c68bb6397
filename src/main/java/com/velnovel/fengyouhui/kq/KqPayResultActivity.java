/*
 * Receives the payment SDK's result, whether the activity is newly created or reused with a new
 * intent, by passing the current intent to a fresh pay API with itself as the event handler. It
 * closes itself once onResponse runs, after showing a toast only for two fixed messages about a
 * payment app that is missing or unsupported.
 */
package com.velnovel.fengyouhui.kq;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.kuaiqian.fusedpay.entity.FusedPayResult;
import com.kuaiqian.fusedpay.sdk.FusedPayApiFactory;
import com.kuaiqian.fusedpay.sdk.IFusedPayEventHandler;

public class KqPayResultActivity extends AppCompatActivity implements IFusedPayEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FusedPayApiFactory.createPayApi(this).handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first so that getIntent on the next line returns the new intent
        // rather than the one that first started the activity.
        setIntent(intent);
        FusedPayApiFactory.createPayApi(this).handleIntent(getIntent(), this);
    }

    @Override
    public void onResponse(FusedPayResult fusedPayResult) {
        if (fusedPayResult != null) {
            String result= fusedPayResult.getResultMessage();//支付结果描述
            // Any other result message, and a null result, finish without a toast.
            if(TextUtils.equals(result,"未安装支付宝客户端")||(TextUtils.equals(result,"未安装微信或当前微信版本不支持支付功能"))){
                ToastUtils.showShort(result);
            }
        }
        finish();
    }
}
