/*
 * Starts the WeChat callback activity and calls onResp with a cancelled login or a denied link
 * share. It then checks the stored code, the toast and the payload sent to the bridge.
 */
package com.velnovel.fengyouhui.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.velnovel.fengyouhui.entities.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** WeChat answers no: a cancelled login keeps no code, a denied share is reported to the page with WeChat's code. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityRefusalTest {

    private WXEntryActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class);
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    @Test
    public void cancelledLoginKeepsNoCode() {
        // Constants.code is static and shared with other tests, so it is cleared first; the check
        // then shows that the cancel left it untouched.
        Constants.code = "";
        WXEntryActivity activity = start();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        activity.onResp(resp);

        assertEquals("", Constants.code);
        assertEquals("授权取消", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deniedLinkShareIsReportedToThePage() {
        // A one-element array lets the lambda record the payload, since a lambda cannot assign a
        // local variable.
        String[] answer = new String[1];
        AppConstants.shareBridge = data -> answer[0] = data;
        WXEntryActivity activity = start();
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        // The transaction is set to LINK_SHARE so the response is handled as a link share.
        resp.transaction = WXEntryActivity.LINK_SHARE;
        activity.onResp(resp);

        // The result carries the errCode unchanged, so ERR_AUTH_DENIED reaches the page as -4.
        assertEquals("{\"result\":-4}", answer[0]);
        assertEquals("分享被拒绝", ShadowToast.getTextOfLatestToast());
    }
}
