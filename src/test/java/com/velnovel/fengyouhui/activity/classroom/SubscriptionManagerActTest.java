/*
 * Tests the subscription manager against a MockWebServer that answers in queue order. The first
 * request gets the subscription list JSON from the shared stub folder, and the second gets a bare
 * success. The test taps one tag, confirms, then takes the two recorded requests in the same
 * order. It checks that the saved form joins the already chosen tag with the tapped one, and that
 * the screen closes.
 */
package com.velnovel.fengyouhui.activity.classroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The subscription manager, opened from the classroom by a member: a tag tapped on is saved with the chosen ones, and it closes. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionManagerActTest {
    /**
     * Shut down after each test, so queued answers never carry over.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aTappedTagIsSavedWithTheChosenOnes() throws Exception {
        // enqueue answers requests strictly in order, whatever their path, so the list call must
        // come first and the save second.
        server.enqueue(new MockResponse().setBody(new String(
                Files.readAllBytes(Paths.get("stubs/backend/json/api_subscription_list.json")), "UTF-8")));
        server.enqueue(new MockResponse().setBody("{\"result_status\":\"200\"}"));
        server.start();
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", server.url("/").toString());
        AppStaticConfig.getInstance().loadDomainNames();
        // A stored token makes the requests go out as a signed-in member.
        SpUtils.putPreference(RuntimeEnvironment.getApplication(), AppConstants.tokenKey, "t1");
        SubscriptionManagerAct activity = Robolectric.buildActivity(SubscriptionManagerAct.class).setup().get();
        settle();
        TagFlowLayout tags = activity.findViewById(R.id.ftl_subscription);
        // The stub list has exactly two tags; the second is tapped.
        assertEquals(2, tags.getChildCount());
        tags.getChildAt(1).performClick();

        activity.findViewById(R.id.tv_confirm_subscription).performClick();
        settle();
        // takeRequest waits up to one second for each recorded request, in arrival order.
        assertEquals("/api/subscription_list", server.takeRequest(1, TimeUnit.SECONDS).getPath());
        RecordedRequest save = server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals("/api/subscription_save", save.getPath());
        String form = save.getBody().readUtf8();
        // 1%2C5 is the form-encoded "1,5": the chosen tag 1 from the list joined by a comma with
        // the tapped tag 5.
        assertTrue(form, form.contains("ids=1%2C5"));
        // Finishing is checked after the save answer has been handled.
        assertTrue(activity.isFinishing());
    }
}
