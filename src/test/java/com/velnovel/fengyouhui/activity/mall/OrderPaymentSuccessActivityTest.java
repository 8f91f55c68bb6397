/*
 * Opens the payment success page for order 7 against one queued answer, waits for the paid amount,
 * checks the request body and the shown texts, then clicks the look-order button. The request is
 * taken only after polling, so takeRequest returns the one already recorded. The server is shut
 * down after the test.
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

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The success page the pay screen opens with the paid order's id; "look at the order" opens it. */
@RunWith(RobolectricTestRunner.class)
public class OrderPaymentSuccessActivityTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void showsWhatWasPaidAndOpensTheOrder() throws Exception {
        // goods_infos is empty, and coupon_amount "0" matches the hidden discount line checked
        // below.
        server.enqueue(new MockResponse().setBody("{\"status\":\"ok\",\"datas\":{\"order_amount_text\":\"实付款\","
                + "\"order_amount\":\"12.50\",\"coupon_amount\":\"0\",\"get_score_text\":\"获得10丰油\",\"goods_infos\":[]}}"));
        // Enqueued before start, so the first request is answered with it.
        server.start();
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", server.url("/").toString());
        AppStaticConfig.getInstance().loadDomainNames();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderPaymentSuccessActivity.class).putExtra("order_id", "7");
        OrderPaymentSuccessActivity activity = Robolectric.buildActivity(OrderPaymentSuccessActivity.class, intent).setup().get();
        TextView paid = activity.findViewById(R.id.tv_pay_money);
        // Empty paid text means the answer has not been applied yet. Polls at most 40 rounds of 50
        // ms.
        for (int i = 0; i < 40 && paid.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("app=zorder&act=orderPayAfter&order_id=7", server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8());
        // Joins order_amount_text and order_amount with " ¥": "实付款" and "12.50" give "实付款 ¥12.50".
        assertEquals("实付款 ¥12.50", paid.getText().toString());
        assertEquals("获得10丰油", ((TextView) activity.findViewById(R.id.tv_fengyou)).getText().toString());
        // With coupon_amount "0" the discount line is expected to be GONE.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_discount_money).getVisibility());

        activity.findViewById(R.id.tv_look_order).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("7", next.getStringExtra("order_id"));
        // Carries the same extras as the cancelled WeChat payment path: order_id plus from "pay".
        assertEquals("pay", next.getStringExtra("from"));
    }
}
