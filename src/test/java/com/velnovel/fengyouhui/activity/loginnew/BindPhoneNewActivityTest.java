/*
 * Exercises the phone, code and password screen in its password-reset mode against a MockWebServer
 * that is created fresh in setUp and shut down in tearDown. Both tests open the screen with flag
 * and DetailsFragmentFlag set to 5, and that value shows up as type "5" in the reset request body.
 * One test queues an HTTP 500, then checks the update-password path, the body and the failure
 * toast. The other queues a true answer to the code request and checks that the get-code button
 * stays disabled through the countdown, even after a code is typed.
 */
package com.velnovel.fengyouhui.activity.loginnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.velnovel.fengyouhui.AppBackend;
import com.velnovel.fengyouhui.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class BindPhoneNewActivityTest {
    private MockWebServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        app = RuntimeEnvironment.getApplication();
        // The server's root URL is handed to AppBackend.point, and the screen's requests are
        // expected to arrive at this server. This must happen before any activity is built.
        AppBackend.point(server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void failedPasswordResetIsReported() throws Exception {
        // The only queued answer is an HTTP 500, so the reset request fails.
        server.enqueue(new MockResponse().setResponseCode(500));
        // As the login screen's "forgot password" opens it.
        Intent intent = new Intent(app, BindPhoneNewActivity.class).putExtra("flag", 5).putExtra("DetailsFragmentFlag", 5);
        Activity activity = Robolectric.buildActivity(BindPhoneNewActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13812345678");
        ((EditText) activity.findViewById(R.id.et_verifyCode)).setText("123456");
        ((EditText) activity.findViewById(R.id.et_pwd)).setText("abc12345");

        activity.findViewById(R.id.tv_login).performClick();

        // Waits up to five seconds for the request. On a timeout, takeRequest returns null and the
        // next line fails on getPath.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/cif-login/api/userService/updatePassword", request.getPath());
        assertTrue(request.getBody().readUtf8().contains("\"type\":\"5\""));
        // The toast depends on the response, so the loop idles the main looper every 20 ms until
        // the expected text appears or five seconds pass.
        long end = System.currentTimeMillis() + 5000;
        while (!"密码重置失败".equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("密码重置失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void typingTheCodeDuringTheCountdownKeepsTheCodeButtonDisabled() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"data\":true}"));
        // READ_PHONE_STATE is granted before the screen starts, so the get-code path runs with
        // that permission held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Intent intent = new Intent(app, BindPhoneNewActivity.class).putExtra("flag", 5).putExtra("DetailsFragmentFlag", 5);
        Activity activity = Robolectric.buildActivity(BindPhoneNewActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13812345678");
        TextView getCode = activity.findViewById(R.id.tv_get_verifyCode);

        getCode.performClick();
        // Only waits for the code request to reach the server. The request itself is not checked.
        server.takeRequest(5, TimeUnit.SECONDS);
        long end = System.currentTimeMillis() + 5000;
        // The button turns disabled once the answer has been handled. The loop idles until that
        // happens or five seconds pass.
        while (getCode.isEnabled() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertFalse(getCode.isEnabled());

        ((EditText) activity.findViewById(R.id.et_verifyCode)).setText("123456");
        // Checked straight after setText, without idling. Typing a code must not re-enable the
        // button while the countdown runs.
        assertFalse(getCode.isEnabled());
    }
}
