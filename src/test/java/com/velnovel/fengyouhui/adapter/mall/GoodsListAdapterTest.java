/*
 * Serves one canned search reply from a MockWebServer, points the app at it through AppBackend,
 * and opens ShopMallSearchActivity with a category bundle in its intent. It then polls the main
 * looper until the result RecyclerView holds two items, lays the list out, and reads each bound
 * row's title, comment and price texts into one string per row.
 */
package com.velnovel.fengyouhui.adapter.mall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnovel.fengyouhui.AppBackend;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.mall.ShopMallSearchActivity;
import com.velnovel.fengyouhui.bean.mallbean.MallCommonCateBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The mall search as a web page opens it for a category: the found goods are listed with name, evaluations and price. */
@RunWith(RobolectricTestRunner.class)
public class GoodsListAdapterTest {
    /**
     * One server per test instance; stop() shuts it down after each test so its port and threads
     * do not carry over.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void listsTheFoundGoods() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Any other path gets a 404, so a request to the wrong endpoint shows up as a
                // failed load rather than as a matching list.
                if (!request.getPath().equals("/api/mall_goods_search")) {
                    return new MockResponse().setResponseCode(404);
                }
                // The first item has 8 comments and a praise degree of 96, the second has none, so
                // both forms of the evaluation text are checked: "8条评价  96%好评" and "暂无评价"; prices
                // come back with a ¥ prefix.
                return new MockResponse().setBody("{\"status\":\"ok\",\"goodsList\":["
                        + "{\"goods_name\":\"维生素C\",\"comment_number\":8,\"degree_praise\":\"96\",\"free_goods\":\"0\",\"price\":\"12.5\",\"stock\":3},"
                        + "{\"goods_name\":\"钙片\",\"comment_number\":0,\"free_goods\":\"0\",\"price\":\"30\",\"stock\":0}]}");
            }
        });
        server.start();
        // All later API calls use the mock server's root as their base, so /api/mall_goods_search
        // reaches the dispatcher above.
        AppBackend.point(server.url("/").toString());
        MallCommonCateBean cate = new MallCommonCateBean();
        cate.setCate_name("维生素");
        Bundle bundle = new Bundle();
        // The category bean and the store id travel inside a Bundle that is put under the
        // pushBundle extra below.
        bundle.putSerializable("cateBean", cate);
        bundle.putString("storeId", "2972");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopMallSearchActivity.class).putExtra("pushBundle", bundle);
        ShopMallSearchActivity activity = Robolectric.buildActivity(ShopMallSearchActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.xRecycler_search_result);
        // The reply arrives asynchronously, so the test sleeps 50 ms and idles the main looper up
        // to 100 times (about 5 s) until the adapter exists and holds at least 2 items.
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getItemCount() < 2); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The RecyclerView binds its rows only during layout, so this 1080x3000 pass is needed
        // before any child can be read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 3000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Children without a title view are skipped, so only goods rows end up in the compared
            // list.
            if (row.findViewById(R.id.item_goods_list_title) != null) {
                rows.add(((TextView) row.findViewById(R.id.item_goods_list_title)).getText() + "|"
                        + ((TextView) row.findViewById(R.id.item_goods_list_comment)).getText() + "|"
                        + ((TextView) row.findViewById(R.id.item_goods_list_price)).getText());
            }
        }
        assertEquals("[维生素C|8条评价  96%好评|¥12.5, 钙片|暂无评价|¥30]", rows.toString());
    }
}
