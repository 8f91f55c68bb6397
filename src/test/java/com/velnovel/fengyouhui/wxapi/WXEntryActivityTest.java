/*
 * Starts the callback activity with a plain intent and calls onResp with a successful login
 * response and a successful image-share response. It checks the static fields that carry results
 * past this activity and the toasts it shows.
 */
package com.velnovel.fengyouhui.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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

/**
 * WeChat's callback screen: WeChat starts it, and the SDK's handleIntent hands the result to onResp,
 * which is called here as the SDK calls it.
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /**
     * setup runs create, start and resume, so onResp is called on a live activity.
     */
    private WXEntryActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class);
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    @Test
    public void grantedLoginKeepsTheAuthCodeForTheLoginScreen() {
        WXEntryActivity activity = start();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wx-auth-code";
        activity.onResp(resp);

        // The code is kept in the static Constants.code, so it outlives this activity, which
        // finishes right after.
        assertEquals("wx-auth-code", Constants.code);
        assertEquals("授权成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void imageShareAnswersTheWaitingPageOnce() {
        // A one-element array lets the lambda keep the payload it receives, since captured locals
        // cannot be reassigned.
        String[] answer = new String[1];
        AppConstants.shareBridge = data -> answer[0] = data;
        WXEntryActivity activity = start();
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.transaction = WXEntryActivity.IMAGE_SHARE;
        activity.onResp(resp);

        // ERR_OK reaches the page as result 0, and shareBridge is set to null after the call, so a
        // later response cannot answer the same page again.
        assertEquals("{\"result\":0}", answer[0]);
        assertNull(AppConstants.shareBridge);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }
}
