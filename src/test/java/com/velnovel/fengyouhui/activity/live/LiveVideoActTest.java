/*
 * Drives the live room against a MockWebServer owned by the test instance. Each test writes the
 * server's URL as the app's domain, reloads the domain names, runs the app's SDK setup with the
 * privacy flag set, and opens the room for live 34. The first test serves the stored live-detail
 * JSON only after the whole window has been measured and laid out, using the latch for the order.
 * The second test answers every path with 404, stores a token, switches to the questions tab and
 * shuts the server down, then submits a question and expects the text to stay in the input.
 */
package com.velnovel.fengyouhui.activity.live;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.app.App;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;
import com.velnovel.fengyouhui.utils.SpUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A live room, opened from the home page with the live id by a user who has agreed to the privacy terms (which
 * starts the chat-room SDK): an ended live shows its title and the ended panel. The detail answer is held until
 * the room's tabs are laid out, as it comes after them on a phone.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveVideoActTest {
    /**
     * A new server and latch are made for each test, so one test's held answer never affects the
     * other.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * A count of one: the single countDown after layout releases the held detail answer.
     */
    private final CountDownLatch laidOut = new CountDownLatch(1);

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void anEndedLiveShowsItsTitleAndTheEndedPanel() throws Exception {
        // The body is read from the same JSON folder that the Backend stub serves from.
        String detail = new String(Files.readAllBytes(Paths.get("stubs/backend/json/api_live_detail.json")), "UTF-8");
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                // Every other path gets 404, so the detail answer is the only data that reaches
                // the room.
                if (!request.getPath().startsWith("/api/live_detail")) {
                    return new MockResponse().setResponseCode(404);
                }
                // This waits on the server's thread for at most 5 seconds, so the test cannot hang
                // if the latch is never opened.
                laidOut.await(5, TimeUnit.SECONDS);
                return new MockResponse().setBody(detail);
            }
        });
        server.start();
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", server.url("/").toString());
        AppStaticConfig.getInstance().loadDomainNames();
        ((App) RuntimeEnvironment.getApplication()).initSdkIfConfigured(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveVideoAct.class).putExtra("live_id", "34");
        LiveVideoAct activity = Robolectric.buildActivity(LiveVideoAct.class, intent).setup().get();
        View screen = activity.getWindow().getDecorView();
        // An exact 480 by 800 measure and layout of the decor view sizes the whole window before
        // the latch is opened.
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        // Released only after layout, so the detail answer cannot arrive before the tabs have
        // their size.
        laidOut.countDown();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("痛风问答直播", ((TextView) activity.findViewById(R.id.live_title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.end_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.status_msg_view).getVisibility());
    }

    @Test
    public void aQuestionThatCannotBeSentStaysInTheInput() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // No page data loads in this test; only the submit path matters.
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", server.url("/").toString());
        AppStaticConfig.getInstance().loadDomainNames();
        ((App) RuntimeEnvironment.getApplication()).initSdkIfConfigured(true);
        SpUtils.putPreference(RuntimeEnvironment.getApplication(), AppConstants.tokenKey, "tk");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveVideoAct.class).putExtra("live_id", "34");
        LiveVideoAct activity = Robolectric.buildActivity(LiveVideoAct.class, intent).setup().get();
        ((ViewPager) activity.findViewById(R.id.pager_chat)).setCurrentItem(2); // the questions tab
        // Idling lets the tab switch finish while the server is still up.
        shadowOf(Looper.getMainLooper()).idle();
        server.shutdown(); // the network is gone when the question is sent

        EditText input = activity.findViewById(R.id.et_input_question);
        input.setText("尿酸高能喝咖啡吗");
        activity.findViewById(R.id.tv_submit_question).performClick();
        // The loop stops early if the input empties, as it would for a question that was sent;
        // otherwise it waits up to 2 seconds (40 × 50 ms) for the failure to come back.
        for (int i = 0; i < 40 && input.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("尿酸高能喝咖啡吗", input.getText().toString());
    }
}
