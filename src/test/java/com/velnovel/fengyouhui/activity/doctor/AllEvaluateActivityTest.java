/*
 * Checks the doctor evaluations screen against a MockWebServer whose dispatcher chooses the answer
 * by path. Label requests get the labels field and every other request gets the evaluations field,
 * and each test sets these before starting the activity. The tests cover the first list load, an
 * error message shown as a toast, selecting a label and deselecting it again, and a start without
 * the doctor extra. waitFor idles the main looper until a condition holds.
 */
package com.velnovel.fengyouhui.activity.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.bean.doctor.DoctorVO;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class AllEvaluateActivityTest {
    private MockWebServer server;
    /**
     * Read by the dispatcher when a request arrives, so a test must assign it before start();
     * until then it is null.
     */
    private String evaluations;
    /**
     * The default answer has no labels, so only deselectingTheTagListsAllEvaluationsAgain shows a
     * tag.
     */
    private String labels = "{\"status\":200,\"data\":[]}";

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // A dispatcher, unlike a queue, answers any number of requests in any order, which the
        // repeated tag-filter loads need.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only requests whose path starts with /api/query_doctor_notice get the labels
                // answer.
                if (request.getPath().startsWith("/api/query_doctor_notice")) {
                    return new MockResponse().setBody(labels);
                }
                // Every other path, including /api/post_map, gets the current evaluations answer.
                return new MockResponse().setBody(evaluations);
            }
        });
        server.start();
        // MMKV must be initialised before the domain is stored in it.
        MMKV.initialize(RuntimeEnvironment.getApplication());
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", server.url("/").toString());
        AppStaticConfig.getInstance().loadDomainNames();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Starts the screen with an empty DoctorVO and an evaluation count of "2", the two extras the
     * screen receives from the doctor home page.
     */
    private AllEvaluateActivity start() {
        // As the doctor home page opens it: the doctor and the count of evaluations.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllEvaluateActivity.class)
                .putExtra("doctorBean", new DoctorVO())
                .putExtra("evaluate_count", "2");
        return Robolectric.buildActivity(AllEvaluateActivity.class, intent).setup().get();
    }

    @Test
    public void listsTheDoctorsEvaluations() throws Exception {
        evaluations = "{\"status\":200,\"data\":[{\"sickName\":\"张**\",\"content\":\"很耐心\",\"star\":5},"
                + "{\"sickName\":\"李**\",\"content\":\"回复及时\",\"star\":4}]}";
        AllEvaluateActivity activity = start();

        // The title is built from the evaluate_count extra "2", not from the two rows in the
        // answer.
        assertEquals("2条评价", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        ListView list = activity.findViewById(R.id.xlv_list);
        // The evaluations load asynchronously, so this waits until the adapter holds at least two
        // rows.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 2);
        // Two requests are taken, the labels request and the evaluations request. Their order is
        // not fixed, and takeRequest with no timeout blocks until each one arrives.
        RecordedRequest first = server.takeRequest();
        RecordedRequest second = server.takeRequest();
        // The evaluations body is taken from whichever request went to /api/post_map; if the first
        // did not, the second is assumed to have.
        String body = first.getPath().startsWith("/api/post_map") ? first.getBody().readUtf8() : second.getBody().readUtf8();
        // The posted body must contain the text "patient"; the body is also the message if this
        // fails.
        assertTrue(body, body.contains("patient"));
    }

    @Test
    public void aFailedAnswerShowsItsMessage() throws Exception {
        // An answer with status 500 is a failure, and its message field is what the toast must
        // show.
        evaluations = "{\"status\":500,\"message\":\"医生不存在\"}";
        start();

        // The toast is posted after the answer arrives, so this polls for it.
        waitFor(() -> "医生不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void deselectingTheTagListsAllEvaluationsAgain() throws Exception {
        // The single label with labelId 3 makes the tag layout show one tag.
        labels = "{\"status\":200,\"data\":[{\"labelId\":3,\"labelName\":\"耐心\",\"labelCount\":1}]}";
        evaluations = "{\"status\":200,\"data\":[{\"sickName\":\"张**\",\"content\":\"很耐心\",\"star\":5}]}";
        AllEvaluateActivity activity = start();
        TagFlowLayout tags = activity.findViewById(R.id.id_flowlayout);
        // The tag appears only after the labels answer arrives.
        waitFor(() -> tags.getChildCount() == 1);
        // The first click selects the tag and the second deselects it; each selection change is
        // expected to start one evaluations load.
        tags.getChildAt(0).performClick();
        tags.getChildAt(0).performClick();

        // Only /api/post_map bodies are collected; label requests are skipped.
        List<String> bodies = new ArrayList<>();
        // This drains requests until none arrives for 2 seconds, which ends the loop by returning
        // null.
        for (RecordedRequest request; (request = server.takeRequest(2, TimeUnit.SECONDS)) != null; ) {
            if (request.getPath().startsWith("/api/post_map")) {
                bodies.add(request.getBody().readUtf8());
            }
        }
        // The first load, the tag's filtered load and, once it is off again, the whole list.
        assertEquals(bodies.toString(), 3, bodies.size());
        // Only the filtered load may carry labelIdList, so the reload after deselection must ask
        // for the whole list again.
        assertEquals(bodies.toString(), 1, bodies.stream().filter(body -> body.contains("labelIdList")).count());
    }

    /**
     * Without the doctorBean extra, the header is left unset even though evaluate_count is given.
     */
    @Test
    public void startedWithoutTheDoctorLeavesTheHeaderUnset() throws Exception {
        evaluations = "{\"status\":200,\"data\":[]}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllEvaluateActivity.class)
                .putExtra("evaluate_count", "2");
        AllEvaluateActivity activity = Robolectric.buildActivity(AllEvaluateActivity.class, intent).setup().get();

        // The title stays empty here, while with the doctor present the same count gives the text
        // checked earlier.
        assertEquals("", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("", ((TextView) activity.findViewById(R.id.tv_doctor_grade)).getText().toString());
    }

    /**
     * This polls for up to about five seconds in 50 ms rounds, idling the main looper each round,
     * then asserts the condition once more so a timeout fails.
     */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
