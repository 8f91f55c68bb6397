/*
 * Simulates binding WeChat from the settings screen. Settings is paused, a WXEntryActivity
 * receives a successful SendAuth response carrying a code, and settings is resumed. The mock
 * server answers the token exchange with fixed tokens and records each bind request body. The test
 * then checks that resuming sends one bind carrying the refresh token and unionid, and that a
 * second pause and resume sends none. idleUntil pumps the main looper so network callbacks run
 * before the assertions.
 */
package com.velnovel.fengyouhui.activity.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.velnovel.fengyouhui.AppBackend;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Binding WeChat from Settings: the code WeChat returns is bound on the return to Settings, once. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityWechatBindTest {

    @Test
    public void theReturnedCodeIsBoundOnceWithEachTokenUnderItsName() throws Exception {
        List<String> binds = new CopyOnWriteArrayList<>();
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The token path is matched by prefix, so any query string after it still matches.
                // The bind path must match exactly, including any query.
                if (request.getPath().startsWith("/api/wechat_access_token")) {
                    return new MockResponse().setBody(
                            "{\"access_token\":\"AT\",\"openid\":\"OID\",\"unionid\":\"UID\",\"refresh_token\":\"RT\"}");
                }
                if (request.getPath().equals("/api/bind_wechat")) {
                    binds.add(request.getBody().readUtf8());
                }
                return new MockResponse().setBody("{\"status\":200}");
            }
        });
        server.start();
        AppBackend.point(server.url("/").toString());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)
                .putExtra("is_wx_binded", false);
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class, intent).setup();

        // The pause matches leaving settings for WeChat. The response is delivered while settings
        // is in the background, and the bind is expected once settings resumes.
        settings.pause();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wx-code";
        // ERR_OK with code wx-code is a successful authorisation. The dispatcher answers the
        // exchange with AT, OID, UID and RT.
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);
        settings.resume();
        idleUntil(() -> !binds.isEmpty());
        // A second pause and resume must not bind again. idleUntil(() -> false) uses the whole
        // wait, so a late duplicate request would still be caught by the size check.
        settings.pause().resume();
        idleUntil(() -> false);

        assertEquals(1, binds.size());
        // The refresh token RT must appear under refreshToken, and UID under unionid.
        assertTrue(binds.get(0), binds.get(0).contains("\"refreshToken\":\"RT\""));
        assertTrue(binds.get(0), binds.get(0).contains("\"unionid\":\"UID\""));
        assertEquals("已绑定", ((TextView) settings.get().findViewById(R.id.tv_wechatstate)).getText().toString());
        server.shutdown();
    }

    /**
     * Waits up to 40 rounds of 50 ms, about two seconds, for the condition. It then always runs
     * ten more rounds of 30 ms, so callbacks that follow the condition, such as a UI update after
     * the response, are delivered.
     */
    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 40 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
