package com.velnovel.fengyouhui.activity.loginnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.dratezo.model_network.HttpEngine;
import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.api3.UrlConfig;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The screen is looked up by name: it stays out of the staged build until the screens it depends on
 * compile, and this test is skipped until then.
 */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneNewActivityTest {
    private static final String SCREEN = "com.velnovel.fengyouhui.activity.loginnew.BindPhoneNewActivity";

    private MockWebServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        assumeTrue("bind phone screen not in the staged build", screen() != null);
        server = new MockWebServer();
        server.start();
        app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", server.url("/").toString());
        AppStaticConfig.getInstance().loadDomainNames();
        HttpEngine.getInstance().initialize(UrlConfig.getMapiBaseUrl(), app, Collections.emptyList());
    }

    @After
    public void tearDown() throws Exception {
        if (server != null) {
            server.shutdown();
        }
    }

    private static Class<? extends Activity> screen() {
        try {
            return Class.forName(SCREEN).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    @Test
    public void failedPasswordResetIsReported() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        // As the login screen's "forgot password" opens it.
        Intent intent = new Intent().setClassName(app, SCREEN).putExtra("flag", 5).putExtra("DetailsFragmentFlag", 5);
        Activity activity = Robolectric.buildActivity(screen(), intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13812345678");
        ((EditText) activity.findViewById(R.id.et_verifyCode)).setText("123456");
        ((EditText) activity.findViewById(R.id.et_pwd)).setText("abc12345");

        activity.findViewById(R.id.tv_login).performClick();

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/cif-login/api/userService/updatePassword", request.getPath());
        assertTrue(request.getBody().readUtf8().contains("\"type\":\"5\""));
        long end = System.currentTimeMillis() + 5000;
        while (!"密码重置失败".equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("密码重置失败", ShadowToast.getTextOfLatestToast());
    }
}
