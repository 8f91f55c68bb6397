/*
 * Exercises PublishDynamicActivity opened with no extras, with a position picked from a popup, and
 * with the intent a circle screen starts. It checks which API paths are called, which position the
 * publish request carries, and how the screen ends. The first two tests use the JSON-file backend
 * through openAndPublish. The rest use a TestServer, some with scripted answers for position_list
 * or a refusing publish_without_images. Each test lets /api/position_list load before acting, and
 * the dynamic_tag view shows the chosen position's name.
 */
package com.velnovel.fengyouhui.activity.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.TestServer;
import com.velnovel.fengyouhui.bean.circledetail.CircleDetailBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;
import com.velnovel.fengyouhui.utils.SpUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Arrays;

import backend.Backend;

/** The post editor, opened from a personal space with no extras or from a circle: it publishes a text post, also after a refusal, to its circle. */
@RunWith(RobolectricTestRunner.class)
public class PublishDynamicActivityTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    /**
     * Opens the editor and runs 40 settle rounds of 50 ms. At the 20th round, after about a second
     * for positions to load, it checks the default tag, fills title and content, and taps publish;
     * the last 20 rounds let the publish request and its callbacks finish.
     */
    private PublishDynamicActivity openAndPublish(String title, String content) throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        SpUtils.putPreference(RuntimeEnvironment.getApplication(), AppConstants.tokenKey, "t1");
        PublishDynamicActivity activity = Robolectric.buildActivity(PublishDynamicActivity.class).setup().get();
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            if (i == 19) {
                assertEquals("痛风圈", ((TextView) activity.findViewById(R.id.dynamic_tag)).getText().toString());
                ((EditText) activity.findViewById(R.id.edit_title)).setText(title);
                ((EditText) activity.findViewById(R.id.edit_content)).setText(content);
                activity.findViewById(R.id.publish).performClick();
            }
        }
        return activity;
    }

    @Test
    public void publishesATextPostToTheFirstPosition() throws Exception {
        PublishDynamicActivity activity = openAndPublish("今日步数", "走了一万步");
        // Only position_list and publish_without_images are requested, in that order.
        assertEquals("[/api/position_list, /api/publish_without_images]", backend.paths().toString());
        // A successful publish sets result code 3000 and finishes the activity.
        assertEquals(3000, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anEmptyPostIsStoppedWithAPrompt() throws Exception {
        openAndPublish("", "");
        // With empty title and content, an AndroidX AlertDialog stops the publish and no publish
        // request is sent.
        assertTrue(ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        assertEquals("[/api/position_list]", backend.paths().toString());
    }

    /**
     * Sets only the content before tapping publish; the title field is left as it is.
     */
    private static void publish(PublishDynamicActivity activity, String content) {
        ((EditText) activity.findViewById(R.id.edit_content)).setText(content);
        activity.findViewById(R.id.publish).performClick();
    }

    @Test
    public void aRefusedPostCanBePublishedAgain() throws Exception {
        // The server refuses the publish with result_status 500 and error WB0301, so the test can
        // check that the screen still allows a second attempt.
        TestServer server = new TestServer().answer("/api/publish_without_images",
                "{\"result_status\":\"500\",\"result_info\":{\"error_code\":\"WB0301\",\"error_msg\":\"内容违规\"}}").start();
        try {
            SpUtils.putPreference(RuntimeEnvironment.getApplication(), AppConstants.tokenKey, "t1");
            PublishDynamicActivity activity = Robolectric.buildActivity(PublishDynamicActivity.class).setup().get();
            server.waitFor("/api/position_list");
            // Publishing empty content first raises the prompt dialog, and its positive button is
            // tapped to dismiss it before a real publish.
            publish(activity, "");
            ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            publish(activity, "走了一万步");
            server.waitFor("/api/publish_without_images");
            // After the refused publish, a second tap must send another request; the loop waits up
            // to 15 settle rounds for the count to reach 2.
            publish(activity, "走了一万步");
            for (int i = 0; i < 15 && server.count("/api/publish_without_images") < 2; i++) {
                TestServer.settle();
            }
            assertEquals(2, server.count("/api/publish_without_images"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aPostFromACircleGoesToThatCircle() throws Exception {
        TestServer server = new TestServer().start();
        try {
            SpUtils.putPreference(RuntimeEnvironment.getApplication(), AppConstants.tokenKey, "t1");
            // circle_id 21 is the id that the publish request must later carry.
            CircleDetailsActivity circle = Robolectric.buildActivity(CircleDetailsActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), CircleDetailsActivity.class).putExtra("circle_id", 21)).setup().get();
            // The circle's details come from the older server, which tests do not reach: its answer is handed to the
            // screen's own handler.
            CircleDetailBean joined = new CircleDetailBean();
            joined.setCircle_name("糖友圈");
            joined.setWhetherJoin(true);
            // SetHeadData is private, so it is looked up by reflection and made accessible before
            // it is called with the joined bean.
            Method answer = CircleDetailsActivity.class.getDeclaredMethod("SetHeadData", CircleDetailBean.class);
            answer.setAccessible(true);
            answer.invoke(circle, joined);
            circle.findViewById(R.id.send_dynamic1).performClick();

            // The intent the circle screen started is reused to build the editor, so whatever
            // extras it carries reach PublishDynamicActivity.
            Intent publishIntent = shadowOf(circle).getNextStartedActivity();
            PublishDynamicActivity activity = Robolectric.buildActivity(PublishDynamicActivity.class, publishIntent).setup().get();
            server.waitFor("/api/position_list");
            assertEquals("糖友圈", ((TextView) activity.findViewById(R.id.dynamic_tag)).getText().toString());
            publish(activity, "打卡");
            String sent = server.waitFor("/api/publish_without_images");
            // The body must hold position=21, the circle id given to the circle screen; sent is
            // the assertion message, so a failure shows the body.
            assertTrue(sent, sent.contains("position=21"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aPositionChosenFromThePopupIsPublishedTo() throws Exception {
        // Two positions are scripted, 痛风圈 with id 6 and 糖友圈 with id 9, so picking the second row
        // must send position=9.
        TestServer server = new TestServer().answer("/api/position_list",
                "{\"result_status\":\"200\",\"result_info\":[{\"id\":6,\"name\":\"痛风圈\"},{\"id\":9,\"name\":\"糖友圈\"}]}").start();
        try {
            SpUtils.putPreference(RuntimeEnvironment.getApplication(), AppConstants.tokenKey, "t1");
            PublishDynamicActivity activity = Robolectric.buildActivity(PublishDynamicActivity.class).setup().get();
            server.waitFor("/api/position_list");
            activity.findViewById(R.id.position_layout).performClick();
            ListView positions = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(R.id.list_view);
            assertEquals(Arrays.asList("痛风圈", "糖友圈"), TestServer.rowTexts(positions, R.id.position_text));
            // Clicks row 1 of the popup list, with position 1 and id 1, which is 糖友圈.
            positions.performItemClick(positions.getChildAt(1), 1, 1);
            assertEquals("糖友圈", ((TextView) activity.findViewById(R.id.dynamic_tag)).getText().toString());
            publish(activity, "打卡");
            String sent = server.waitFor("/api/publish_without_images");
            assertTrue(sent, sent.contains("position=9"));
        } finally {
            server.stop();
        }
    }
}
