/*
 * Opens the pay screen for order 7 with amount 12.5 against a MockWebServer and checks the
 * payment-list request it posts. It then checks either the listed payment or the error view. The
 * success case feeds a user-cancel PayResp into WXPayEntryActivity and checks that the still-open
 * pay screen starts the order details screen. open() starts the server, so each test calls it
 * exactly once, and stop() shuts the server down.
 */
package com.velnovel.fengyouhui.activity.mall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;
import com.velnovel.fengyouhui.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The pay screen as the submitted order opens it; a cancelled WeChat payment leads to the unpaid order. */
@RunWith(RobolectricTestRunner.class)
public class OrderChoosePaymentActivityTest {
    /**
     * Created with each test instance but started only inside open(). A MockWebServer cannot be
     * started twice, so open() may run only once per test.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private OrderChoosePaymentActivity open(String answer) throws Exception {
        // Queued before start, so the first request the activity sends gets this answer.
        server.enqueue(new MockResponse().setBody(answer));
        server.start();
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", server.url("/").toString());
        AppStaticConfig.getInstance().loadDomainNames();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderChoosePaymentActivity.class)
                .putExtra("order_id", "7").putExtra("order_amount", "12.5").putExtra("is_go_buy", "10");
        OrderChoosePaymentActivity activity = Robolectric.buildActivity(OrderChoosePaymentActivity.class, intent).setup().get();
        assertEquals("app=zorder&act=getAppPayment&order_id=7", server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8());
        // Runs a fixed 10 rounds of 50 ms, about 0.5 s, with no exit condition. The two cases look
        // for different views, so there is no single field to wait on.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void listsThePaymentsAndACancelledWeChatPaymentOpensTheUnpaidOrder() throws Exception {
        OrderChoosePaymentActivity activity = open("{\"status\":\"ok\",\"payment\":[{\"pay_type\":0,\"pay_name\":\"微信支付\"}]}");
        // The extra "12.5" is shown with two decimals after "¥ ", giving "¥ 12.50".
        assertEquals("¥ 12.50", ((TextView) activity.findViewById(R.id.tv_amount)).getText().toString());
        ListView payments = activity.findViewById(R.id.lv_payment);
        // Asks the adapter for row 0 directly with a null convertView, so no layout pass is
        // needed.
        View row = payments.getAdapter().getView(0, null, payments);
        assertEquals("微信支付", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());

        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // A separate WXPayEntryActivity receives the response. The check below is on the pay
        // screen's started intents, so the result must reach the pay screen, which is still alive.
        Robolectric.buildActivity(WXPayEntryActivity.class).create().get().onResp(resp);
        // Runs what handling the response posted to the main looper before the started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("7", next.getStringExtra("order_id"));
        assertEquals("pay", next.getStringExtra("from"));
    }

    @Test
    public void aRefusedPaymentListShowsTheErrorView() throws Exception {
        OrderChoosePaymentActivity activity = open("{\"status\":\"fail\",\"msg\":\"订单已关闭\"}");
        // A "fail" status makes the error layout visible, and the next check expects the payment
        // list to be hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.error_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lv_payment).getVisibility());
    }
}
