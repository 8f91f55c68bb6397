/*
 * Starts the order form with the extras the cart passes, and answers its requests from an OkHttp
 * MockWebServer whose replies each test picks. Every request is logged into asked as "path?body",
 * so tests can check the form fields the screen sent. A test puts its answers first and then calls
 * openFromCart. That call installs the dispatcher, starts the server, points AppBackend at it,
 * builds the activity and waits for the quote. The tests then read the rendered quote, create the
 * order, or go through choosing an address.
 */
package com.velnovel.fengyouhui.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.velnovel.fengyouhui.AppBackend;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.mall.OrderChoosePaymentActivity;
import com.velnovel.fengyouhui.activity.shop.activity.AddressManageActivity;
import com.velnovel.fengyouhui.entities.PrefKeys;
import com.velnovel.fengyouhui.utils.SpUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The order form the cart opens for its selected goods, as ShoppingCartActivity starts it. */
@RunWith(RobolectricTestRunner.class)
public class SubmitOrderActivityTest {
    /**
     * A quote for two goods, 2 × 5.5 and 1 × 14.3, so quantity is 3 and the amount is 11 + 14.3 =
     * 25.3. Its address id 8 is the one later passed to the address list.
     */
    private static final String QUOTE = "{\"status\":\"ok\",\"is_pres\":0,\"is_cross_border_order\":\"0\",\"quantity\":\"3\","
            + "\"amount\":\"25.3\",\"order_amount\":\"25.3\",\"couponCount\":\"0\",\"coupon_des\":\"无\",\"shiping_fee\":\"0\","
            + "\"exemption_postage\":\"99\",\"order_amount_integral\":\"0\",\"discount_integral_des\":\"\",\"coupon_amount\":0,"
            + "\"addr_info\":{\"addr_id\":\"8\",\"consignee\":\"李四\",\"phone_tel\":\"139\",\"address\":\"短街2号\",\"region_id\":\"3\"},"
            + "\"goods_info\":{\"items\":[" + item("5", "维C片", "2", "5.5") + "," + item("6", "钙片", "1", "14.3") + "]}}";
    private final MockWebServer server = new MockWebServer();
    /** Answers by the request's path and body: each key is looked for in "path?body". */
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    /**
     * A StringBuffer, because the dispatcher appends from the server's threads while the test
     * reads it.
     */
    private final StringBuffer asked = new StringBuffer();

    /**
     * Builds one goods_info item. Only spec, name, quantity and price vary; stock is fixed at 9
     * and the remaining flag fields are 0.
     */
    private static String item(String spec, String name, String quantity, String price) {
        return "{\"spec_id\":\"" + spec + "\",\"goods_name\":\"" + name + "\",\"goods_image\":\"\",\"isCrossBorder\":\"0\","
                + "\"quantity\":\"" + quantity + "\",\"stock\":\"9\",\"price\":\"" + price + "\",\"member_price\":\"0\","
                + "\"free_goods\":\"0\",\"limit_count\":\"0\",\"task_id\":\"0\"}";
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private SubmitOrderActivity openFromCart() throws Exception {
        // The check_user_for_ybt answer, with tip_flag 0, is put on every open alongside the
        // test's own answers.
        answers.put("/api/check_user_for_ybt", "{\"status\":\"ok\",\"tip_flag\":0}");
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The body can be read only once, so it is read here, and the same string is both
                // logged and matched.
                String asked = request.getPath() + "?" + request.getBody().readUtf8();
                SubmitOrderActivityTest.this.asked.append(asked).append('\n');
                // A key matches anywhere in "path?body", and a ConcurrentHashMap has no fixed
                // order. The first entry found wins, so keys must not overlap on one request.
                for (Map.Entry<String, String> answer : answers.entrySet()) {
                    if (asked.contains(answer.getKey())) {
                        return new MockResponse().setBody(answer.getValue());
                    }
                }
                // Any request with no matching key gets a 404, which is how a test leaves a call
                // failing.
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // This has to happen before the activity is built, so its first requests go to this
        // server.
        AppBackend.point(server.url("/").toString());
        // rec_id "1,2" joins the two cart rows and goes out URL-encoded as 1%2C2.
        // ShoppingCartTotal 5 and ShoppingCartSelected 3 feed the cart count checked later.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubmitOrderActivity.class).putExtra("rec_id", "1,2")
                .putExtra("is_go_buy", "0").putExtra("store_id", "2972").putExtra("ShoppingCartTotal", 5).putExtra("ShoppingCartSelected", 3);
        SubmitOrderActivity activity = Robolectric.buildActivity(SubmitOrderActivity.class, intent).setup().visible().get();
        // About two seconds of polling lets the quote request finish and its answer be applied.
        idle(40);
        return activity;
    }

    private static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void quotesTheCartGoodsAndShowsTheServersRefusal() throws Exception {
        // A fail status with a msg is shown as a toast. The expected text below ends in one
        // trailing space.
        answers.put("/api/submit_order_by_cart", "{\"status\":\"fail\",\"msg\":\"库存不足\"}");
        openFromCart();
        assertEquals("库存不足 ", ShadowToast.getTextOfLatestToast());
        // asked is the assertion message, so a failure shows every request seen.
        assertTrue(asked.toString(), asked.toString().contains("?rec_id=1%2C2&store_id=2972"));
    }

    @Test
    public void twoCartGoodsAreOrderedAndThePaymentChooserOpensWithTheAmount() throws Exception {
        answers.put("/api/submit_order_by_cart", QUOTE);
        // This key matches the request body, not the path.
        answers.put("act=createOrder", "{\"status\":\"ok\",\"order_id\":\"77\",\"order_amount\":25.3}");
        SubmitOrderActivity activity = openFromCart();
        ListView goods = activity.findViewById(R.id.listview_goodlist);
        // Child positions are shifted by the header views, so first is the index of the first
        // goods row.
        int first = goods.getHeaderViewsCount();
        assertEquals("钙片", ((TextView) goods.getChildAt(first + 1).findViewById(R.id.tv_goods_name)).getText().toString());
        // Prices are shown with two decimals: 5.5 becomes ¥5.50 and 14.3 becomes ¥14.30.
        assertEquals("¥5.50", ((TextView) goods.getChildAt(first).findViewById(R.id.tv_goods_curr_price)).getText().toString());
        assertEquals("¥14.30", ((TextView) goods.getChildAt(first + 1).findViewById(R.id.tv_goods_curr_price)).getText().toString());
        // The summary joins quantity 3 with the amount 25.3, written as 25.30.
        assertEquals("共3件商品，合计：¥25.30", ((TextView) activity.findViewById(R.id.integral_deduction)).getText().toString());
        assertEquals("¥25.30", ((TextView) activity.findViewById(R.id.text_amount)).getText().toString());

        activity.findViewById(R.id.btn_commit).performClick();
        idle(40);
        // The create request carries the cart's is_go_buy, rec_id and store_id, plus the quoted
        // quantity 3.
        assertTrue(asked.toString(), asked.toString().contains("act=createOrder&is_go_buy=0&rec_id=1%2C2&store_id=2972&quantity=3"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderChoosePaymentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("77", next.getStringExtra("order_id"));
        // The order_amount 25.3 from the create answer is passed on as the string "25.30".
        assertEquals("25.30", next.getStringExtra("order_amount"));
        // cartCount is ShoppingCartTotal minus ShoppingCartSelected: 5 − 3 = 2.
        assertEquals(2, SpUtils.getPreference(activity, "cartCount", 0));
    }

    @Test
    public void theAddressRowOpensTheAddressListAndTheChosenAddressComesBack() throws Exception {
        answers.put("/api/submit_order_by_cart", QUOTE);
        answers.put("/api/address_list", "{\"status\":\"ok\",\"addr_infos\":[{\"addr_id\":\"8\",\"consignee\":\"李四\","
                + "\"phone_tel\":\"139\",\"address\":\"短街2号\",\"is_default_addr\":\"1\"},{\"addr_id\":\"9\",\"consignee\":\"张三\","
                + "\"phone_tel\":\"138\",\"address\":\"长街1号\",\"is_default_addr\":\"0\"}]}");
        // A token is stored before either screen opens; the address list screen built later loads
        // its rows from the address_list answer above.
        SpUtils.putPreference(RuntimeEnvironment.getApplication(), PrefKeys.TOKEN, "t1");
        SubmitOrderActivity activity = openFromCart();
        activity.findViewById(R.id.layout_address).performClick();
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddressManageActivity.class.getName(), list.getComponent().getClassName());
        assertTrue(list.getBooleanExtra(AddressManageActivity.IS_CHOOSE_KEY, false));
        // The quote's address id 8 goes to the list, which is opened in choose mode.
        assertEquals("8", list.getStringExtra(AddressManageActivity.ADDRESS_ID_KEY));

        // The list screen is built from the intent the form started, as the system would do it.
        AddressManageActivity addresses = Robolectric.buildActivity(AddressManageActivity.class, list).setup().visible().get();
        idle(40);
        ListView rows = addresses.findViewById(R.id.address_mLv);
        // The second row holds the second address in addr_infos, id 9.
        rows.getChildAt(1).findViewById(R.id.rel).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(addresses).getResultCode());
        // Hands the list's result intent back to the form as the result for the intent that
        // started the list.
        shadowOf(activity).receiveResult(list, Activity.RESULT_OK, shadowOf(addresses).getResultIntent());
        // Consignee and phone are joined with three spaces.
        assertEquals("张三   138", ((TextView) activity.findViewById(R.id.text_consignee)).getText().toString());
        assertEquals("长街1号", ((TextView) activity.findViewById(R.id.text_address_detail)).getText().toString());
    }

    @Test
    public void aQuoteWhoseCouponTextIsOnlyADashIsShown() throws Exception {
        // Only the coupon text changes, to a single dash; the amount must still render as ¥25.30.
        answers.put("/api/submit_order_by_cart", QUOTE.replace("\"coupon_des\":\"无\"", "\"coupon_des\":\"-\""));
        SubmitOrderActivity activity = openFromCart();
        assertEquals("¥25.30", ((TextView) activity.findViewById(R.id.text_amount)).getText().toString());
    }
}
