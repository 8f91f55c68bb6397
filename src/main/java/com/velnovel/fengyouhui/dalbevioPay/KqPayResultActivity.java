/*
 * Receives the results the Kuaiqian fused-pay SDK sends back to the app. Both onCreate and
 * onNewIntent pass the current intent to handleIntent, with this activity as the
 * IFusedPayEventHandler whose onResponse gets the result. onResponse shows a toast for two exact
 * "client not installed" messages and then closes the activity.
 */
package com.velnovel.fengyouhui.dalbevioPay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.kuaiqian.fusedpay.entity.FusedPayResult;
import com.kuaiqian.fusedpay.sdk.FusedPayApiFactory;
import com.kuaiqian.fusedpay.sdk.IFusedPayEventHandler;

public class KqPayResultActivity extends AppCompatActivity  implements IFusedPayEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 处理返回的信息
        FusedPayApiFactory.createPayApi(this).handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so the getIntent() call below reads the new result, not the
        // one the activity was started with.
        setIntent(intent);
        // 处理返回的信息
        FusedPayApiFactory.createPayApi(this).handleIntent(getIntent(), this);
    }

    @Override
    public void onResponse(FusedPayResult fusedPayResult) {

        if (null != fusedPayResult) {

            String resultMessage = fusedPayResult.getResultMessage();

            // 未安装支付客户端时提示用户
            if(TextUtils.equals(resultMessage,"未安装支付宝客户端")
                    || TextUtils.equals(resultMessage, "未安装微信或当前微信版本不支持支付功能")
            ){
                ToastUtils.showShort(resultMessage);
            }

        }
        // Runs for every call, including a null result, so this screen never stays open.
        this.finish();
    }

}
