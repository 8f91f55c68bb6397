package com.velnovel.fengyouhui.activity.loginnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;

import com.dratezo.model_network.HttpEngine;
import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.api3.UrlConfig;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The login screen is looked up by name: it stays out of the staged build until the screens it
 * opens (MainActivity among them) compile, and these tests are skipped until then.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginNewActivityTest {
    private static final String SCREEN = "com.velnovel.fengyouhui.activity.loginnew.LoginNewActivity";

    private MockWebServer server;
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        assumeTrue("login screen not in the staged build", screen() != null);
        server = new MockWebServer();
        server.start();
        app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", server.url("/").toString());
        AppStaticConfig.getInstance().loadDomainNames();
        // What the app's start-up has to do for the Retrofit services.
        HttpEngine.getInstance().initialize(UrlConfig.getMapiBaseUrl(), app, Collections.emptyList());
        prefs = app.getSharedPreferences("share_data", Context.MODE_PRIVATE);
        prefs.edit().putBoolean(AppConstants.agreeAgreementKey, true).commit();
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

    private Activity start() {
        // As the app's pages open it (LoginViewModel.RegisterCallback.startLogin, ClassroomUtils.toLogin).
        Intent intent = new Intent().setClassName(app, SCREEN).putExtra("isShowBackButton", true);
        return Robolectric.buildActivity(screen(), intent).setup().get();
    }

    @Test
    public void smsLoginWithoutPhoneIsRefused() {
        Activity activity = start();

        activity.findViewById(R.id.tv_login).performClick();

        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void serverErrorOfSmsLoginIsShownAndNoLoginIsKept() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":500,\"errorCode\":\"SMS_CODE_ERROR\",\"errorMsg\":\"验证码错误\"}"));
        Activity activity = start();
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13812345678");
        ((EditText) activity.findViewById(R.id.et_verifyCode)).setText("123456");
        activity.findViewById(R.id.ll_protocol).performClick();

        activity.findViewById(R.id.tv_login).performClick();

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/cif-login/api/loginService/sms/code/login", request.getPath());
        assertTrue(request.getBody().readUtf8().contains("\"mobile\":\"13812345678\""));
        long end = System.currentTimeMillis() + 5000;
        while (!"验证码错误".equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.getBoolean(AppConstants.loginStateKey, false));
    }

    @Test
    public void agreementIsOnlyAcceptedOnceTicked() {
        prefs.edit().putBoolean(AppConstants.agreeAgreementKey, false).commit();
        start();
        Dialog dialog = ShadowDialog.getLatestDialog();

        dialog.findViewById(R.id.dg_privacy_agreement_tvConfirm).performClick();
        assertEquals("请先阅读并同意协议", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.iv_check).performClick();
        dialog.findViewById(R.id.dg_privacy_agreement_tvConfirm).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(prefs.getBoolean(AppConstants.agreeAgreementKey, false));
    }
}
