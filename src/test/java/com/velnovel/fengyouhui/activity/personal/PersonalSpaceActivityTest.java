/*
 * Opens a user's space with a userId extra and checks it against four servers. The shared stub
 * backend supplies the profile fields and counts. A MockWebServer whose profile says current_user
 * true lets a background tap offer a popup whose camera entry starts the image picker. Another
 * MockWebServer drops one next-page request and records each answered page body. A TestServer's
 * empty profile body must not disturb the posts list. The tests wait by sleeping and idling the
 * main looper, since replies arrive on background threads, and each server is shut down in
 * finally.
 */
package com.velnovel.fengyouhui.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lzy.imagepicker.ui.ImageGridActivity;
import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.AppBackend;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.TestServer;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.views.refreshview.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import backend.Backend;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

/** A user's personal space, opened with their id from an article: name (spaces dropped), signature and counts from the server. */
@RunWith(RobolectricTestRunner.class)
public class PersonalSpaceActivityTest {

    @Test
    public void showsTheUsersSpace() throws Exception {
        Backend backend = new Backend(new File("stubs/backend/json"));
        try {
            MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
            AppStaticConfig.getInstance().loadDomainNames();
            // The token is stored with SpUtils.put under AppConstants.TOKEN, a different call and
            // key from the putPreference and tokenKey pair used by the editor tests.
            SpUtils.put(RuntimeEnvironment.getApplication(), AppConstants.TOKEN, "t1");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalSpaceActivity.class).putExtra("userId", "5");
            PersonalSpaceActivity activity = Robolectric.buildActivity(PersonalSpaceActivity.class, intent).setup().get();
            for (int i = 0; i < 20; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(backend.paths().toString(), backend.paths().contains("/api/find_user_space"));
            assertEquals("老王", ((TextView) activity.findViewById(R.id.name_text)).getText().toString());
            assertEquals("天天向上", ((TextView) activity.findViewById(R.id.signature)).getText().toString());
            // The counts are compared as the plain number text the views hold.
            assertEquals("3", ((TextView) activity.findViewById(R.id.attention_count)).getText().toString());
            assertEquals("12", ((TextView) activity.findViewById(R.id.concern_count)).getText().toString());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void inTheOwnSpaceTheBackgroundOffersTheCameraWhichOpensThePicker() throws Exception {
        MockWebServer server = new MockWebServer();
        // Only the profile path gets an answer; every other path gets a 404, so the profile is the
        // only data source in this test.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // current_user true marks the space as the viewer's own, the case in which the
                // background can be changed; all image fields are empty strings.
                return request.getPath().endsWith("/api/find_user_space")
                        ? new MockResponse().setBody("{\"result_status\":\"200\",\"result_info\":{\"current_user\":true,"
                        + "\"user_name\":\"我\",\"portrait\":\"\",\"signature\":\"\",\"backgroud_image\":\"\"}}")
                        : new MockResponse().setResponseCode(404);
            }
        });
        try {
            // url() starts the MockWebServer if it is not running yet, so no explicit start() is
            // needed before its address is used.
            AppBackend.point(server.url("/").toString());
            SpUtils.put(RuntimeEnvironment.getApplication(), AppConstants.TOKEN, "t1");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalSpaceActivity.class).putExtra("userId", "5");
            PersonalSpaceActivity activity = Robolectric.buildActivity(PersonalSpaceActivity.class, intent).setup().get();
            for (int i = 0; i < 20; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The background click opens a PopupWindow; Robolectric keeps the latest one on the
            // application's shadow, and the camera entry is found inside its content view.
            activity.findViewById(R.id.background_image).performClick();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(R.id.camera).performClick();
            // The camera entry must start the picker's grid activity, read as the next started
            // intent.
            assertEquals(ImageGridActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void aNextPageOfPostsLostToTheNetworkIsAskedForAgain() throws Exception {
        // Twenty posts make a full first page, so the list offers a next page; 20 is also the
        // index the retried request must ask from.
        StringBuilder posts = new StringBuilder();
        for (int i = 1; i <= 20; i++) {
            posts.append(i > 1 ? "," : "").append("{\"dynamic_id\":\"").append(i).append("\",\"user_id\":\"5\",\"user_name\":\"老王\",\"dynamic_title\":\"帖").append(i).append("\"}");
        }
        // offline is set on the test thread and read on the server's dispatcher thread, hence the
        // atomic; pages is a copy-on-write list for the same reason.
        AtomicBoolean offline = new AtomicBoolean();
        List<String> pages = new CopyOnWriteArrayList<>();
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().endsWith("/api/find_user_space")) {
                    return new MockResponse().setBody("{\"result_status\":\"200\",\"result_info\":{\"current_user\":false,"
                            + "\"user_name\":\"老王\",\"portrait\":\"\",\"signature\":\"\",\"backgroud_image\":\"\"}}");
                }
                if (!request.getPath().endsWith("/api/find_user_dynamics")) {
                    return new MockResponse().setResponseCode(404);
                }
                if (offline.get()) {
                    // DISCONNECT_AFTER_REQUEST reads the request and then closes the socket
                    // without an answer, so the client sees a network failure. Such requests are
                    // never added to pages.
                    return new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST);
                }
                // the first page is full; the next one has no more posts
                pages.add(request.getBody().readUtf8());
                // Traced: the first answered request gets the twenty posts, and every later one
                // gets an empty list.
                return new MockResponse().setBody("{\"result_status\":\"200\",\"result_info\":{\"current_user_id\":\"9\",\"list\":["
                        + (pages.size() == 1 ? posts : "") + "]}}");
            }
        });
        try {
            AppBackend.point(server.url("/").toString());
            SpUtils.put(RuntimeEnvironment.getApplication(), AppConstants.TOKEN, "t1");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalSpaceActivity.class).putExtra("userId", "5");
            PersonalSpaceActivity activity = Robolectric.buildActivity(PersonalSpaceActivity.class, intent).setup().get();
            XListView list = activity.findViewById(R.id.list_article);
            // Round 0 waits for the first page, then taps with the network down. Round 1 waits for
            // that failure, restores the network and taps again. Round 2 only waits for the
            // retried page to be answered.
            for (int tap = 0; tap <= 2; tap++) {
                for (int i = 0; i < 20; i++) {
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                // the network is gone for the first tap on "查看更多" and back for the second
                offline.set(tap == 0);
                if (tap < 2) {
                    // the footer is the adapter's last row; its first child is the "查看更多" hint
                    ((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0).performClick();
                }
            }
            // Exactly two answered page requests, the first page and the retry; the dropped one is
            // not counted.
            assertEquals(pages.toString(), 2, pages.size());
            // The retry asks from index 20, the number of posts already loaded, so the lost page
            // is asked for again.
            assertTrue(pages.get(1), pages.get(1).contains("page_index=20"));
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void aProfileAnswerThatCannotBeReadLeavesTheUsersPostsShowing() throws Exception {
        // the profile comes back with an empty body, as from a gateway error
        TestServer server = new TestServer().answer("/api/find_user_space", "")
                .answer("/api/find_user_dynamics", "{\"result_status\":\"200\",\"result_info\":{\"current_user_id\":\"9\",\"list\":["
                        + "{\"dynamic_id\":\"1\",\"user_id\":\"5\",\"user_name\":\"老王\",\"dynamic_title\":\"今天血糖很稳\"},"
                        + "{\"dynamic_id\":\"2\",\"user_id\":\"5\",\"user_name\":\"老王\",\"dynamic_title\":\"早餐吃什么\"}]}}").start();
        try {
            SpUtils.put(RuntimeEnvironment.getApplication(), AppConstants.TOKEN, "t1");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalSpaceActivity.class).putExtra("userId", "5");
            PersonalSpaceActivity activity = Robolectric.buildActivity(PersonalSpaceActivity.class, intent).setup().get();
            // Both requests are awaited, and settle() runs before the checks so that work posted
            // by the replies has run on the main thread.
            server.waitFor("/api/find_user_dynamics");
            server.waitFor("/api/find_user_space");
            TestServer.settle();
            // The unreadable profile must not close the screen.
            assertFalse(activity.isFinishing());
            // rowTexts collects each list row's title text; both posts must still be listed, in
            // the server's order.
            assertEquals(Arrays.asList("今天血糖很稳", "早餐吃什么"),
                    TestServer.rowTexts(activity.findViewById(R.id.list_article), com.dratezo.call.R.id.tv_title));
        } finally {
            server.stop();
        }
    }
}
