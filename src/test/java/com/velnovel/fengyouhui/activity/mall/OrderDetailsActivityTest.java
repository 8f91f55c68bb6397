/*
 * Serves order 7 through a Dispatcher that answers only the exact view request, then opens
 * OrderDetailsActivity the way the pay screen opens it and waits for the status text. It checks
 * the header texts and lays out the goods list to read its second row. Finally it clicks the pay
 * button and checks that the pay screen is started with the order id and amount. The server is
 * shut down after the test.
 */
package com.velnovel.fengyouhui.activity.mall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** An order the pay screen returns to after an unpaid payment: its goods are listed, it is shown unpaid and "去付款" opens the pay screen again. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailsActivityTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void anUnpaidOrderOffersToPay() throws Exception {
        // A Dispatcher answers by request content rather than queue order. Any other request gets
        // 404 and can never consume this answer.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // readUtf8 consumes the body buffer. Each request is dispatched once, so this is
                // the only read of it.
                if (!request.getBody().readUtf8().equals("app=zbuyer_order&act=view&order_id=7")) {
                    return new MockResponse().setResponseCode(404);
                }
                // Second goods entry: 钙片, quantity "1", price "1.5", member_price 0. The order
                // amount is 12.5.
                return new MockResponse().setBody("{\"status\":\"ok\",\"order\":{\"status\":11,\"order_sn\":\"S7\","
                        + "\"order_status_text\":\"待付款\",\"order_amount\":12.5,\"sys_time\":\"2026-01-01 10:00:00\","
                        + "\"cancel_order_endtime\":\"2026-01-01 10:30:00\"},\"order_detail\":{\"order_extm\":"
                        + "{\"consignee\":\"张三\",\"phone_tel\":\"138\",\"address\":\"长街1号\"},\"goods_list\":["
                        + "{\"goods_id\":\"3\",\"goods_name\":\"维C片\",\"quantity\":\"2\",\"price\":\"5.5\",\"member_price\":0},"
                        + "{\"goods_id\":\"4\",\"goods_name\":\"钙片\",\"quantity\":\"1\",\"price\":\"1.5\",\"member_price\":0}]}}");
            }
        });
        // The dispatcher is set before start, so even the first request goes through it.
        server.start();
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", server.url("/").toString());
        AppStaticConfig.getInstance().loadDomainNames();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class)
                .putExtra("order_id", "7").putExtra("from", "pay");
        // "from" = "pay" is the same extra that the pay-screen and success-page tests expect on
        // the intents they check.
        OrderDetailsActivity activity = Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get();
        TextView status = activity.findViewById(R.id.order_status);
        // Empty status text means the answer has not been applied yet. Polls at most 40 rounds of
        // 50 ms.
        for (int i = 0; i < 40 && status.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("待付款", status.getText().toString());
        assertEquals("订单编号 :S7", ((TextView) activity.findViewById(R.id.order_sn)).getText().toString());
        // The order amount 12.5 is shown with two decimals, giving "需付款:¥12.50".
        assertEquals("需付款:¥12.50", ((TextView) activity.findViewById(R.id.tv_pay_price)).getText().toString());
        // orderList is read straight from the activity field. The list creates its rows only after
        // measure and layout.
        activity.orderList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        activity.orderList.layout(0, 0, 1080, 1920);
        // The header count plus one picks the second goods row, 钙片.
        View second = activity.orderList.getChildAt(activity.orderList.getHeaderViewsCount() + 1);
        assertEquals("钙片", ((TextView) second.findViewById(R.id.goods_name)).getText().toString());
        assertEquals("数量 : 1", ((TextView) second.findViewById(R.id.goods_count)).getText().toString());
        // The price "1.5" is shown as given, "¥1.5", while the order amount above is padded to
        // "¥12.50".
        assertEquals("¥1.5", ((TextView) second.findViewById(R.id.goods_member_price)).getText().toString());
        TextView pay = activity.findViewById(R.id.order_pay);
        assertEquals("去付款", pay.getText().toString());

        // The idle runs anything the click posted before the next started activity is read.
        pay.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderChoosePaymentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("7", next.getStringExtra("order_id"));
        // The amount goes back as the string "12.5", the same form OrderChoosePaymentActivityTest
        // passes in.
        assertEquals("12.5", next.getStringExtra("order_amount"));
    }
}
