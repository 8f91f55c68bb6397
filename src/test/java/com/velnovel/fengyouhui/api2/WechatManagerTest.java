/*
 * Runs WechatManager.loginWithCode against a MockWebServer that the app finds through MMKV: the
 * server URL is stored under the domain-name key, and AppStaticConfig reloads its domains from
 * there. The login first asks for an access token with the code and then posts a bind request
 * carrying that token; the queued replies let the token call succeed and make the bind call return
 * status 500. The test pumps the main looper until the fail callback fires, then checks both
 * recorded requests and the bean handed to fail.
 */
package com.velnovel.fengyouhui.api2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.bean.wechat.WechatRegBean;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class WechatManagerTest {
    private MockWebServer server;
    /**
     * Set by the success callback; still null at the end means success was never called.
     */
    private Object succeeded;
    /**
     * Set by the fail callback; the wait loop below polls it.
     */
    private Object failed;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        // MMKV must be initialised before defaultMMKV() is used on the next line.
        MMKV.initialize(app);
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", server.url("/").toString());
        // Runs after the key is written, so the loaded domain names point at the mock server.
        AppStaticConfig.getInstance().loadDomainNames();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void bindRefusedByTheServerGoesToFailWithItsTraceId() throws Exception {
        // Queued replies are served in request order: this one answers the token call, the next
        // one the bind call.
        server.enqueue(new MockResponse().setBody("{\"access_token\":\"AT\",\"openid\":\"OID\",\"unionid\":\"UID\",\"refresh_token\":\"RT\"}"));
        server.enqueue(new MockResponse().setBody("{\"status\":500,\"traceId\":\"12016\",\"message\":\"登录已失效\"}"));

        WechatManager.getInstance().loginWithCode(RuntimeEnvironment.getApplication(), "CODE", new WechatManager.LoginCallback() {
            @Override
            public void success(Object object) {
                succeeded = object;
            }

            @Override
            public void fail(Object object) {
                failed = object;
            }
        });

        // Waits up to 5 s for the token request; its query must carry the code passed to
        // loginWithCode.
        RecordedRequest token = server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue(token.getPath().startsWith("/api/wechat_access_token?"));
        assertTrue(token.getPath().contains("code=CODE"));
        long end = System.currentTimeMillis() + 5000;
        // Delivering the result needs the main looper idled, so the loop idles it every 20 ms for
        // up to 5 s until failed is set.
        while (failed == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The bind request has been made by the time fail fires, so a 1 s wait is enough.
        RecordedRequest bind = server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals("/api/bind_wechat", bind.getPath());
        // The bind body is JSON and must carry the access token taken from the first reply.
        assertTrue(bind.getBody().readUtf8().contains("\"accessToken\":\"AT\""));
        assertNull(succeeded);
        // fail receives a WechatRegBean built from the second reply, with its traceId and message.
        assertEquals("12016", ((WechatRegBean) failed).getTraceId());
        assertEquals("登录已失效", ((WechatRegBean) failed).getMessage());
    }
}
