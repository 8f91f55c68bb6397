/*
 * Checks that the gift card activation screen sends the card password without its surrounding
 * spaces. setUp starts a mock web server, stores its URL in MMKV under the domain-name key, and
 * reloads AppStaticConfig's domain names, so the activity's request reaches the mock server.
 * tearDown shuts the server down after each test.
 */
package com.velnovel.fengyouhui.activity.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.EditText;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Gift card activation, opened from the personal centre with no extras. */
@RunWith(RobolectricTestRunner.class)
public class PresentActiveActivityTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        Context context = RuntimeEnvironment.getApplication();
        MMKV.initialize(context);
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", server.url("/").toString());
        AppStaticConfig.getInstance().loadDomainNames();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void activateSendsTheTrimmedCardPassword() throws Exception {
        // Only one response is queued. Its 500 status makes the activation fail, but the test
        // inspects only what was sent, not the outcome.
        server.enqueue(new MockResponse().setBody("{\"result_status\":\"500\",\"result_info\":{\"error_msg\":\"x\"}}"));
        PresentActiveActivity activity = Robolectric.buildActivity(PresentActiveActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_CardPassword)).setText("  ABC123 ");
        activity.findViewById(R.id.tv_doActivate).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // takeRequest waits at most five seconds and returns null if nothing arrives. In that case
        // the next line throws rather than failing an assertion.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        String body = request.getBody().readUtf8();
        // The input "  ABC123 " has two leading spaces and one trailing space. The body must carry
        // cardPwd=ABC123 with none of them.
        assertTrue(body, body.contains("cardPwd=ABC123"));
    }
}
