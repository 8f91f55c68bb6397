package com.velnovel.fengyouhui.utils.jsinteract.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.velnovel.fengyouhui.activity.model.AvatarChangedEvent;
import com.velnovel.fengyouhui.utils.jsdispatch.JsPage;
import com.velnovel.fengyouhui.utils.jsdispatch.JsPage.Events;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

/** scheme (dispatcher #10): dratezo:// routes sent by an H5 page; payment goes to the unpaid stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SchemeJsInterfaceTest {

    /** Sends scheme with the route's params as the page encodes them in the url. */
    private static String scheme(JsPage page, String route, String params) throws Exception {
        // Params are encoded as UTF-8 so Chinese text and JSON punctuation survive in the query.
        // The route is inserted as given and must start with a slash.
        return page.call("scheme", "{\"scheme\":\"dratezo://native" + route + "?params=" + URLEncoder.encode(params, "UTF-8") + "\"}");
    }

    @Test
    public void toastShowsTheMessage() throws Exception {
        scheme(JsPage.open(), "/app/toast", "{\"msg\":\"已保存\",\"type\":\"success\"}");
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoffSuccessClosesThePageAndTellsTheApp() throws Exception {
        JsPage page = JsPage.open();
        Events events = Events.listen();
        // Logoff both finishes the web screen and posts an `AvatarChangedEvent` of type 3 for the
        // rest of the app.
        scheme(page, "/app/notify/logoffsuccess", "{}");
        assertTrue(page.activity.isFinishing());
        assertEquals(3, events.last(AvatarChangedEvent.class).getType());
    }

    @Test
    public void payNativeJumpUrlOpensTheUrl() throws Exception {
        JsPage page = JsPage.open();
        // `handlePattern` names the sibling object that holds the details. For `nativeJumpUrl`,
        // its url goes unchanged into an `ACTION_VIEW` intent.
        scheme(page, "/app/pay", "{\"handlePattern\":\"nativeJumpUrl\",\"nativeJumpUrl\":{\"url\":\"alipays://platformapi/startapp\"}}");
        Intent next = page.nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("alipays://platformapi/startapp", next.getDataString());
    }

    @Test
    public void payNativeJumpWxMiniNeedsWeChat() throws Exception {
        scheme(JsPage.open(), "/app/pay", "{\"handlePattern\":\"nativeJumpWxMini\",\"nativeJumpWxMini\":{\"appId\":\"gh_1\",\"path\":\"pages/pay\"}}");
        assertEquals("微信客户端未安装", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payKuaiqianSdkGoesToThePayResultUnpaid() throws Exception {
        JsPage page = JsPage.open();
        // This pattern opens the pay result activity, named here by string, with result status
        // cancel in the test environment.
        scheme(page, "/app/pay", "{\"handlePattern\":\"kuaiqianSDK\",\"kuaiqianSDK\":{\"mpayInfo\":\"m1\",\"mpayInfoPlatform\":\"PLATFORM_WECHAT\"}}");
        Intent next = page.nextStartedActivity();
        assertEquals("com.velnovel.fengyouhui.dalbevioPay.KqPayResultActivity", next.getComponent().getClassName());
        assertEquals("cancel", next.getStringExtra("fusedpay_result_status"));
    }

    @Test
    public void addressPickerShowsThePicker() throws Exception {
        // Only that a dialog is showing is checked, not the tab labels or the picker's content.
        scheme(JsPage.open(), "/app/addresspicker", "{\"type\":\"1\",\"tab1\":\"省\",\"tab2\":\"市\",\"tab3\":\"区\"}");
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void timePickerShowsThePicker() throws Exception {
        scheme(JsPage.open(), "/app/timepicker", "{\"type\":\"1\",\"startYear\":\"2020\",\"endYear\":\"2030\","
                + "\"defaultMonth\":\"5\",\"defaultDay\":\"6\",\"defaultHour\":\"7\",\"defaultMinute\":\"8\"}");
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void callVideoChatWithoutADiagnoseAnswersFail() throws Exception {
        // An empty `diagnoseId` answers the page with result fail and the reason text.
        String answer = scheme(JsPage.open(), "/app/callvideochat", "{\"diagnoseId\":\"\"}");
        assertNotNull("the page got no answer", answer);
        assertTrue(answer, answer.contains("\"result\":\"fail\""));
        assertTrue(answer, answer.contains("diagnoseId为空"));
    }

    @Test
    public void callVideoChatWithANumericDiagnoseAnswersFail() throws Exception {
        // A number where a string id is expected still produces an answer, again with result fail.
        String answer = scheme(JsPage.open(), "/app/callvideochat", "{\"diagnoseId\":12}");
        assertNotNull("the page got no answer", answer);
        assertTrue(answer, answer.contains("\"result\":\"fail\""));
    }
}
