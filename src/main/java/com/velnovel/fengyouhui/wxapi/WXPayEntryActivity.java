/*
 * Receives the payment result WeChat delivers by intent, both when the activity is created and, if
 * the activity is reused, in onNewIntent. handleIntent routes the response to onResp. onResp turns
 * a pay response into a WeChatPayEvent on the default EventBus, and every response closes the
 * activity. No layout is ever set.
 */
package com.velnovel.fengyouhui.wxapi;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velnovel.fengyouhui.activity.model.WeChatPayEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat opens this activity with the result of a payment. The result is posted as a
 * WeChatPayEvent (1 = paid, 0 = not paid, text = the extData the payment was sent with), and the
 * activity closes.
 */
public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // handleIntent gives false for an intent it cannot handle; the activity then closes at
        // once instead of staying open empty.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest result before it is handled.
        this.setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp != null && resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // extData exists only on PayResp; a missing value is sent as "", so subscribers never
            // receive null text.
            String from = resp instanceof PayResp ? ((PayResp) resp).extData : null;
            // Any errCode other than ERR_OK, including a user cancel, is reported as 0.
            int code = resp.errCode == BaseResp.ErrCode.ERR_OK ? 1 : 0;
            EventBus.getDefault().post(new WeChatPayEvent(code, from == null ? "" : from));
        }
        finish();
    }
}
