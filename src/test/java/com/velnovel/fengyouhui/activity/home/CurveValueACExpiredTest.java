/*
 * Serves a login-expired failure for the uric info request from a fresh temporary folder, then
 * builds the curve screen. It checks three things: the server's error message appears as a toast,
 * the saved token is replaced by the visitor token, and the screen finishes. The answer file is
 * written before the backend starts and before the activity is built, so the screen's first
 * request already gets it.
 */
package com.velnovel.fengyouhui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;
import com.velnovel.fengyouhui.utils.SpUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.Backend;

/** The uric acid curve when the backend answers that the login has expired: the message, the visitor token, closed. */
@RunWith(RobolectricTestRunner.class)
public class CurveValueACExpiredTest {
    private final File json = Files.createTempDirectory("uric").toFile();
    private final Backend backend = new Backend(json);

    /**
     * The empty constructor declares throws Exception because Java requires it when a field
     * initializer, here the temp-directory call, can throw a checked exception.
     */
    public CurveValueACExpiredTest() throws Exception {
    }

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void anExpiredLoginShowsTheServersMessageFallsBackToTheVisitorAndCloses() throws Exception {
        // The file name is the request path api/uric_info with slashes turned into underscores.
        // The answer is a FAIL status with error code WB0015 and a message.
        Files.write(new File(json, "api_uric_info.json").toPath(), ("{\"result_status\":\"FAIL\",\"result_info\":"
                + "{\"error_code\":\"WB0015\",\"error_msg\":\"登录已过期\"}}").getBytes(StandardCharsets.UTF_8));
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        // A user token and a visitor token are both stored, so the assertion can tell which one
        // ends up under tokenKey.
        SpUtils.putPreference(RuntimeEnvironment.getApplication(), AppConstants.tokenKey, "user-token");
        SpUtils.putPreference(RuntimeEnvironment.getApplication(), AppConstants.visitorTokenKey, "visitor_7");
        CurveValueAC activity = Robolectric.buildActivity(CurveValueAC.class).setup().get();
        // This allows about one second for the uric info answer, idling the main looper after each
        // 50 ms sleep.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("登录已过期", ShadowToast.getTextOfLatestToast());
        assertEquals("visitor_7", SpUtils.getPreference(RuntimeEnvironment.getApplication(), AppConstants.tokenKey, ""));
        assertTrue(activity.isFinishing());
    }
}
