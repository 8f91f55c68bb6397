/*
 * Checks how the circle page handles a result_status of 400 with error code WB0015. A
 * MockWebServer queues that body twice, the app's domain is pointed at it and a token is stored,
 * then the page is built and the looper pumped. Afterwards the toast must show the message, the
 * stored token must read back as an empty string, and the activity must be finishing.
 */
package com.velnovel.fengyouhui.activity.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** A circle's page whose detail call answers that the login has expired: the reason is shown, the login dropped, the page closed. */
@RunWith(RobolectricTestRunner.class)
public class CircleDetailActivityLoginExpiredTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void anExpiredLoginIsShownDroppedAndThePageClosed() throws Exception {
        String expired = "{\"result_status\":\"400\",\"result_info\":{\"error_msg\":\"登录已过期\",\"error_code\":\"WB0015\"}}";
        // Two copies, one for each of the first two requests the page sends; MockWebServer hands
        // queued responses out in order.
        server.enqueue(new MockResponse().setBody(expired));
        server.enqueue(new MockResponse().setBody(expired));
        server.start();
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", server.url("/").toString());
        AppStaticConfig.getInstance().loadDomainNames();
        // Stores token "t1" so there is a login to drop; the check below expects it reset to "".
        SpUtils.putPreference(RuntimeEnvironment.getApplication(), AppConstants.tokenKey, "t1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleDetailActivity.class).putExtra("circle_id", "21");
        CircleDetailActivity activity = Robolectric.buildActivity(CircleDetailActivity.class, intent).setup().get();
        // About a second of sleeps with the looper run each time, so both answers arrive and their
        // handling reaches the main thread.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The expected toast ends with a space after the server's message, and the comparison is
        // exact.
        assertEquals("登录已过期 ", ShadowToast.getTextOfLatestToast());
        assertEquals("", SpUtils.getPreference(RuntimeEnvironment.getApplication(), AppConstants.tokenKey, ""));
        assertTrue(activity.isFinishing());
    }
}
