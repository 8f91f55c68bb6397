/*
 * Tests the recommended-reads list in two setups. The first points AppStaticConfig at the stub
 * Backend, waits for the single list request, lays out the list, and reads the title and author of
 * the item at adapter position 1. The second serves twenty reads from a TestServer, then switches
 * the answer to an empty list and scrolls to the end twice. It expects exactly one load-more
 * request, and no further request once the empty page has come back.
 */
package com.velnovel.fengyouhui.activity.circle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.TestServer;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import backend.Backend;

/** All recommended reads, opened from the circle home: lists the backend's reads with their titles. */
@RunWith(RobolectricTestRunner.class)
public class AllJIanDuActTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void listsTheReadsWithTheirTitles() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        AllJIanDuAct activity = Robolectric.buildActivity(AllJIanDuAct.class).setup().get();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("[/api/jiandu_list]", backend.paths().toString());
        XRecyclerView list = activity.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        // The list is measured and laid out first so a view holder exists at position 1.
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("春季养肝>>", ((TextView) row.findViewById(com.dratezo.call.R.id.tv_title)).getText().toString());
        // The time text starts with the author's name followed by a space, so only the part before
        // the first space is compared.
        assertEquals("甲", ((TextView) row.findViewById(R.id.circle_item_ugc_time)).getText().toString().split(" ")[0]);
    }

    @Test
    public void anEmptyNextPageEndsLoadMore() throws Exception {
        StringBuilder reads = new StringBuilder();
        // Builds twenty JSON entries, 荐读1 through 荐读20, each by 甲 with create_time 0. A comma is
        // added before every entry except the first.
        for (int i = 1; i <= 20; i++) {
            reads.append(i > 1 ? "," : "").append("{\"dynamic_title\":\"荐读").append(i).append("\",\"user_name\":\"甲\",\"create_time\":0}");
        }
        TestServer server = new TestServer().answer("/api/jiandu_list", "{\"result_status\":\"200\",\"result_info\":[" + reads + "]}").start();
        try {
            AllJIanDuAct activity = Robolectric.buildActivity(AllJIanDuAct.class).setup().get();
            server.waitFor("/api/jiandu_list");
            // the 20 reads are all there are: the next page comes back empty
            server.answer("/api/jiandu_list", "{\"result_status\":\"200\",\"result_info\":[]}");
            XRecyclerView list = activity.findViewById(R.id.recyclerView);
            scrollToTheEnd(list);
            TestServer.settle();
            scrollToTheEnd(list);
            TestServer.settle();
            // Two requests in all: the first page and one load-more. A third would mean the empty
            // page did not stop paging. The request list is the failure message.
            assertEquals(server.requests.toString(), 2, server.count("/api/jiandu_list"));
        } finally {
            server.stop();
        }
    }

    /**
     * Measures, lays out at 1080 by 800 and scrolls to the last item, twice, so the second pass
     * lays out the rows the first scroll brought in. The final layout places the end of the list
     * on screen. Calling onScrollStateChanged with SCROLL_STATE_IDLE directly then takes the place
     * of a real finished scroll, which is where the list decides whether to load more.
     */
    private static void scrollToTheEnd(XRecyclerView list) {
        for (int i = 0; i < 2; i++) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 800);
            list.scrollToPosition(list.getLayoutManager().getItemCount() - 1);
        }
        list.layout(0, 0, 1080, 800);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }
}
