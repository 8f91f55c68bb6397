/*
 * Covers the comment list and the like list: each asks for the signed-in user's messages and lists
 * the stub backend's two. start points the app at the stub backend and stores a token before every
 * test, and stop shuts it down. listed pumps the looper and counts the real rows. The paging tests
 * swap in a MockWebServer that passes page 0 on to the stub backend and refuses every other page.
 * They then trigger load more and check that the list leaves its loading state.
 */
package com.velnovel.fengyouhui.activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.views.refreshview.XListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import backend.Backend;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The comment and like messages the message list opens: each asks for the user's messages and lists them. */
@RunWith(RobolectricTestRunner.class)
public class CommentAndPraiseMessagesTest {
    /**
     * JUnit creates a new instance for each test, so each test gets its own backend and path
     * record.
     */
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @Before
    public void start() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        // A token is stored before any activity starts, so the message requests are sent as user
        // t1.
        SpUtils.putPreference(RuntimeEnvironment.getApplication(), AppConstants.tokenKey, "t1");
    }

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    /**
     * Pumps the main looper for about a second, then counts only the data rows.
     */
    private int listed(Activity activity, int listId) throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ListView list = activity.findViewById(listId);
        // The adapter count includes header and footer views, so both are taken away: 2 data rows
        // plus one header and one footer would give 4 - 1 - 1 = 2.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void commentsAreListed() throws Exception {
        DiscussActivity activity = Robolectric.buildActivity(DiscussActivity.class).setup().get();
        assertEquals(2, listed(activity, R.id.comment_messages_list));
        assertTrue(backend.paths().toString(), backend.paths().contains("/api/comment_messages"));
    }

    @Test
    public void likesAreListed() throws Exception {
        LikesActivity activity = Robolectric.buildActivity(LikesActivity.class).setup().get();
        assertEquals(2, listed(activity, R.id.praiseMessagesList));
        assertTrue(backend.paths().toString(), backend.paths().contains("/api/praise_messages"));
    }

    /** Serves the stand-in backend's first page, then refuses the next one with an error status. */
    private MockWebServer refusingTheNextPage() throws Exception {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The path and the body are checked together, so page_index=0 matches whether it
                // is sent as a query or in a form. The body is read from a clone so that
                // backend.dispatch can still read the original.
                return (request.getPath() + request.getBody().clone().readUtf8()).contains("page_index=0")
                        ? backend.dispatch(request)
                        : new MockResponse().setBody("{\"result_status\":\"400\",\"result_info\":{\"error_msg\":\"稍后再试\",\"error_code\":\"E1\"}}");
            }
        });
        server.start();
        // This overrides the domain set in start, so the activity talks to this server, while page
        // 0 is still answered by the stub backend.
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", server.url("/").toString());
        AppStaticConfig.getInstance().loadDomainNames();
        return server;
    }

    private void loadMoreAndWait(XListView list) throws InterruptedException {
        // The footer exists as a child view only after measure and layout; 2000 px of height
        // leaves room for both rows and the footer.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        // the last row is the list's footer, whose first child is the "查看更多" hint
        ((ViewGroup) list.getChildAt(list.getChildCount() - 1)).getChildAt(0).performClick();
        // Gives the refused request about a second to return and its callback time to run.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aRefusedNextPageOfCommentsEndsTheLoading() throws Exception {
        MockWebServer server = refusingTheNextPage();
        try {
            DiscussActivity activity = Robolectric.buildActivity(DiscussActivity.class).setup().get();
            assertEquals(2, listed(activity, R.id.comment_messages_list));
            XListView list = activity.findViewById(R.id.comment_messages_list);
            loadMoreAndWait(list);
            // Exactly two requests: the first page, then the refused next page. Any retry would
            // raise the count.
            assertEquals(2, server.getRequestCount());
            // The error reply must clear the loading flag, or the list would stay stuck loading.
            assertFalse(list.isLoadingMore());
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void aRefusedNextPageOfLikesEndsTheLoading() throws Exception {
        MockWebServer server = refusingTheNextPage();
        try {
            LikesActivity activity = Robolectric.buildActivity(LikesActivity.class).setup().get();
            assertEquals(2, listed(activity, R.id.praiseMessagesList));
            XListView list = activity.findViewById(R.id.praiseMessagesList);
            loadMoreAndWait(list);
            assertEquals(2, server.getRequestCount());
            assertFalse(list.isLoadingMore());
        } finally {
            server.shutdown();
        }
    }
}
