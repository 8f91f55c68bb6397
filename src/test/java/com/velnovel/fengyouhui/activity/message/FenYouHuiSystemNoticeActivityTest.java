/*
 * Runs the system notice screen against a MockWebServer that answers only the catalog-item query,
 * pointed at through AppBackend.point before the activity is built. The first test serves two
 * notices, one with empty content, and checks each row's title and content. The second serves one
 * notice, clicks the footer's "查看更多" hint, and expects the next answer to be appended and loading
 * to end. Each test shuts the server down in finally.
 */
package com.velnovel.fengyouhui.activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.velnovel.fengyouhui.AppBackend;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.views.refreshview.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The system notices as the message center opens them: titled "系统消息", the catalog's notices are listed. */
@RunWith(RobolectricTestRunner.class)
public class FenYouHuiSystemNoticeActivityTest {

    @Test
    public void listsTheCatalogsNotices() throws Exception {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Any other path gets 404; the second notice's empty content is the case the last
                // assertion checks.
                return request.getPath().contains("query_catalog_items")
                        ? new MockResponse().setBody("{\"status\":200,\"data\":["
                        + "{\"img\":\"\",\"title\":\"新年活动\",\"content\":\"签到领积分\",\"push_time\":1700000000},"
                        + "{\"img\":\"\",\"title\":\"版本更新\",\"content\":\"\",\"push_time\":1700086400}]}")
                        : new MockResponse().setResponseCode(404);
            }
        });
        try {
            AppBackend.point(server.url("/").toString());
            FenYouHuiSystemNoticeActivity activity = Robolectric.buildActivity(FenYouHuiSystemNoticeActivity.class).setup().get();
            for (int i = 0; i < 20; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("系统消息", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
            ListView list = activity.findViewById(R.id.lv);
            // Rows exist as child views only after a measure and layout pass, here at 1080 by 2000
            // pixels.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 2000);
            // the list's first row is its pull-to-refresh header
            View first = list.getChildAt(1);
            View second = list.getChildAt(2);
            assertEquals("新年活动", ((TextView) first.findViewById(R.id.title)).getText().toString());
            assertEquals("签到领积分", ((TextView) first.findViewById(R.id.content)).getText().toString());
            assertEquals("版本更新", ((TextView) second.findViewById(R.id.title)).getText().toString());
            // Empty content hides the view instead of leaving a blank line.
            assertEquals(View.GONE, second.findViewById(R.id.content).getVisibility());
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void loadingMoreEndsWhenTheNextNoticesArrive() throws Exception {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return request.getPath().contains("query_catalog_items")
                        ? new MockResponse().setBody("{\"status\":200,\"data\":["
                        + "{\"img\":\"\",\"title\":\"新年活动\",\"content\":\"签到领积分\",\"push_time\":1700000000}]}")
                        : new MockResponse().setResponseCode(404);
            }
        });
        try {
            AppBackend.point(server.url("/").toString());
            FenYouHuiSystemNoticeActivity activity = Robolectric.buildActivity(FenYouHuiSystemNoticeActivity.class).setup().get();
            // Typed as XListView so isLoadingMore can be read at the end.
            XListView list = activity.findViewById(R.id.lv);
            for (int i = 0; i < 20; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 2000);
            // the last row is the list's footer, whose first child is the "查看更多" hint
            ViewGroup footer = (ViewGroup) list.getChildAt(list.getChildCount() - 1);
            // The click starts the second request, which the dispatcher answers with the same
            // single notice.
            footer.getChildAt(0).performClick();
            for (int i = 0; i < 20; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Two requests: the first load and the one the click started.
            assertEquals(2, server.getRequestCount());
            // Two rows show the second answer was appended, not swapped in, and isLoadingMore
            // false shows the load state ended once it arrived.
            assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
            assertFalse(list.isLoadingMore());
        } finally {
            server.shutdown();
        }
    }
}
