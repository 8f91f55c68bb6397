/*
 * Opens the product page for goods 3 in store 2972 against a MockWebServer whose dispatcher
 * answers according to the act= value in each form body. getGoodsDetail returns one product with a
 * single spec, getGoodsEvaluate returns a comment count, add returns a cart success, and anything
 * else gets a 404. Every body is also kept in asked, so the test can wait for the add-to-cart
 * request after clicking the cart button and then check it. The product name, the formatted price
 * and the comment count must all appear before that click.
 */
package com.velnovel.fengyouhui.activity.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.velnovel.fengyouhui.AppBackend;
import com.velnovel.fengyouhui.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The product page as the mall's goods rows open it: the server's product is shown and goes into the cart. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailActivityTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * A CopyOnWriteArrayList, because the dispatcher adds to it from the server's threads while
     * the test thread reads it.
     */
    private final List<String> asked = new CopyOnWriteArrayList<>();

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void showsTheProductAndAddsItToTheCart() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Reading the body consumes it, so the copy kept in asked is the only place left
                // to inspect it.
                String body = request.getBody().readUtf8();
                asked.add(body);
                // Matched with contains, in order. For example,
                // "app=zcart&act=add&spec_id=5&quantity=1" fails the first two checks and falls to
                // the add branch.
                if (body.contains("act=getGoodsDetail")) {
                    return new MockResponse().setBody("{\"status\":\"ok\",\"goods_info\":{\"goods_id\":\"3\",\"goods_name\":\"维C片\","
                            + "\"free_goods\":\"0\",\"task_type\":\"0\",\"_specs\":[{\"spec_id\":\"5\",\"price\":\"12.5\","
                            + "\"member_price\":\"0\",\"collage_price\":\"0\",\"stock\":\"9\"}]}}");
                }
                if (body.contains("act=getGoodsEvaluate")) {
                    return new MockResponse().setBody("{\"comments\":\"2\",\"praise_rate\":\"98%\",\"evaluateList\":[]}");
                }
                if (body.contains("act=add")) {
                    return new MockResponse().setBody("{\"status\":\"ok\",\"msg\":\"已加入购物车\"}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        AppBackend.point(server.url("/").toString());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class)
                .putExtra("goodsId", "3").putExtra("taskId", "0").putExtra("storeId", "2972");
        GoodsDetailActivity activity = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().visible().get();
        TextView name = activity.findViewById(R.id.tv_title_tag);
        TextView comments = activity.findViewById(R.id.tv_comment_count);
        // Waits until both the detail and the evaluate answers have filled their views, up to 100
        // polls of 50 ms.
        for (int i = 0; i < 100 && (name.getText().length() == 0 || comments.getText().length() == 0); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("维C片", name.getText().toString());
        // The spec price "12.5" is shown as "¥12.50".
        assertEquals("¥12.50", ((TextView) activity.findViewById(R.id.tv_price)).getText().toString());
        // The comments value "2" from the evaluate answer is shown inside the count label.
        assertEquals("评价(2)", comments.getText().toString());

        activity.findViewById(R.id.join_shopping_cart).performClick();
        // asked.toString joins all recorded bodies, so contains finds act=add in any of them.
        for (int i = 0; i < 100 && !asked.toString().contains("act=add"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // spec_id 5 comes from the only spec, and quantity 1 is sent without the test setting it.
        // asked.toString is the failure message, listing every body that was sent.
        assertTrue(asked.toString(), asked.contains("app=zcart&act=add&spec_id=5&quantity=1"));
    }
}
