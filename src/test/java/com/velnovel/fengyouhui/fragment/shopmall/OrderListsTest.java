/*
 * Drives IntegralDetailActivity, opened with flag 1 and fromFlag 1, against a MockWebServer that
 * answers coupon offer and order list requests and refuses the rest with 404. The dispatcher
 * records each order request body in asked and reads the tab's order type from it. stage and
 * reloaded let a test change the answer for one type between reloads. tab switches the pager and
 * finds that tab fragment's list, rows waits for and reads its bound rows, and await waits for an
 * exact order count. Reloads and recreation go through the kept controller.
 */
package com.velnovel.fengyouhui.fragment.shopmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.velnovel.fengyouhui.AppBackend;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.mall.OrderDetailsActivity;
import com.velnovel.fengyouhui.activity.points.IntegralDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The orders screen as "my orders" opens it (flag 1, fromFlag 1): each tab asks for its own type of orders and lists them. */
@RunWith(RobolectricTestRunner.class)
public class OrderListsTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Written on the server's dispatch thread and read on the test thread, hence a copy-on-write
     * list.
     */
    private final List<String> asked = new CopyOnWriteArrayList<>();
    /**
     * Kept so that tests can pause, resume and recreate the same activity.
     */
    private ActivityController<IntegralDetailActivity> controller;
    /** What the orders of type {@code reloaded} are: 0 two orders, 1 one order without goods, 2 none; other types have two. */
    private volatile int stage;
    /**
     * The empty value matches no order type, so until a test sets it, every tab gets two orders.
     */
    private volatile String reloaded = "";

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /**
     * Installs the dispatcher, starts the server and points AppBackend at it before building the
     * activity, so the first loads already reach this server.
     */
    private IntegralDetailActivity start() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String body = request.getBody().readUtf8();
                // The coupon offer's sum_offset_price of 15 is the value the coupon test expects
                // in the popup title.
                if (request.getPath().equals("/api/coupon_pop_info")) {
                    return new MockResponse().setBody("{\"result_status\":\"200\",\"result_info\":{\"could_get\":true,\"sum_offset_price\":\"15\","
                            + "\"coupons\":[{\"coupon_name\":\"满减券\",\"offset_price\":\"10\",\"coupon_exp_date_str\":\"3天后过期\"},"
                            + "{\"coupon_name\":\"新人券\",\"offset_price\":\"5\",\"coupon_exp_date_str\":\"7天后过期\"}]}}");
                }
                // Any request other than an order list query gets 404; only order queries are
                // recorded in asked.
                if (!body.startsWith("app=zbuyer_order&act=index&type=")) {
                    return new MockResponse().setResponseCode(404);
                }
                asked.add(body);
                // Takes the third form parameter and drops its "type=" prefix. For
                // app=zbuyer_order&act=index&type=pending&…, this gives pending. It depends on
                // type staying the third parameter.
                String type = body.split("&")[2].substring(5);
                // At stage 1 the reloaded type gets a single order, id 3, with goods quantity 0
                // and an empty order_goods list.
                if (type.equals(reloaded) && stage == 1) {
                    return new MockResponse().setBody("{\"status\":\"ok\",\"item_count\":1,\"orders\":[{\"order_id\":3,\"order_sn\":\"" + type
                            + "-3\",\"status\":11,\"order_amount\":\"8\",\"order_goods_quantity\":\"0\",\"order_goods\":[]}]}");
                }
                if (type.equals(reloaded) && stage == 2) {
                    return new MockResponse().setBody("{\"status\":\"ok\",\"item_count\":0,\"orders\":[]}");
                }
                // The default answer has two orders: id 1 with status 11 and one goods line, and
                // id 2 with status 40. order_sn is the type plus -1 or -2, so each tab's rows show
                // which type it asked for.
                return new MockResponse().setBody("{\"status\":\"ok\",\"item_count\":2,\"orders\":["
                        + "{\"order_id\":1,\"order_sn\":\"" + type + "-1\",\"status\":11,\"order_amount\":\"19.8\",\"order_goods_quantity\":\"2\","
                        + "\"order_goods\":[{\"goods_name\":\"维生素C\",\"quantity\":\"2\",\"price\":\"9.9\"}]},"
                        + "{\"order_id\":2,\"order_sn\":\"" + type + "-2\",\"status\":40,\"order_amount\":\"5\",\"order_goods_quantity\":\"1\","
                        + "\"order_goods\":[{\"goods_name\":\"钙片\",\"quantity\":\"1\",\"price\":\"5\"}]}]}");
            }
        });
        server.start();
        AppBackend.point(server.url("/").toString());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IntegralDetailActivity.class)
                .putExtra("flag", 1).putExtra("fromFlag", 1);
        controller = Robolectric.buildActivity(IntegralDetailActivity.class, intent);
        return controller.setup().get();
    }

    /** Lays the list out at a phone's size and reads the given texts of each bound row, joined by '|'. */
    public static List<String> rows(ListView list, int... ids) throws InterruptedException {
        // Polls up to 100 times at 50 ms until at least two data rows exist; getCount includes
        // header and footer views, so they are subtracted. With fewer rows it waits the full five
        // seconds, then reads whatever is there.
        for (int i = 0; i < 100 && list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The 4000 pixel height leaves room for header rows plus both orders.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Rows without the first id, such as headers, footers or empty views, are skipped. A
            // row that has the first id must hold all the others, or the cast call throws.
            if (row.findViewById(ids[0]) == null) {
                continue;
            }
            StringBuilder text = new StringBuilder();
            for (int id : ids) {
                text.append(text.length() == 0 ? "" : "|").append(((TextView) row.findViewById(id)).getText());
            }
            rows.add(text.toString());
        }
        return rows;
    }

    /**
     * Tab classes in pager order; TABS, IDS and TYPES are all indexed by the same tab position.
     */
    private static final Class<?>[] TABS = {OrderFragment.class, OrderPendingpaymentFragment.class, OrderPendingdeliveryFragment.class,
            OrderPendingreceiptFragment.class, OrderPendingevaluatedFragment.class};
    /** The order number and goods name of each tab's rows. */
    private static final int[][] IDS = {{R.id.orderNum, R.id.goodsTitle}, {R.id.order_num_tv, R.id.name},
            {R.id.order_number_item_order, R.id.name_item_order}, {R.id.tv_order_sn, R.id.tv_goods_title},
            {R.id.listview_goods_number, R.id.name_PTextView}};
    /**
     * The order type each tab is expected to ask for.
     */
    private static final String[] TYPES = {"all", "pending", "accepted", "shipped", "finished"};

    /** Shows the given tab of the screen and gives its order list. */
    private static ListView tab(IntegralDetailActivity activity, int tab) {
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(tab);
        // Idling lets the pager attach the chosen tab's fragment and create its view before it is
        // searched.
        shadowOf(Looper.getMainLooper()).idle();
        View page = null;
        // Keeps the view of the last attached fragment of the tab's class. If there is none, page
        // stays null and the lookup below throws.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            page = TABS[tab].isInstance(fragment) ? fragment.getView() : page;
        }
        return page.findViewById(R.id.mLv);
    }

    /** Waits until the list holds the given number of orders. */
    private static void await(ListView list, int orders) throws InterruptedException {
        // Compares the adapter's count, minus headers and footers, with the exact number. On
        // timeout it returns without failing, leaving the later assertions to fail.
        for (int i = 0; i < 100 && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() != orders; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void eachTabListsTheOrdersOfItsType() throws Exception {
        IntegralDetailActivity activity = start();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Local copies of the tab tables, with status and price ids added to each row.
        Class<?>[] tabs = {OrderFragment.class, OrderPendingpaymentFragment.class, OrderPendingdeliveryFragment.class,
                OrderPendingreceiptFragment.class, OrderPendingevaluatedFragment.class};
        String[] types = {"all", "pending", "accepted", "shipped", "finished"};
        int[][] ids = {{R.id.orderNum, R.id.status, R.id.goodsTitle, R.id.priceTv},
                {R.id.order_num_tv, R.id.status_tv, R.id.name, R.id.price_tv},
                {R.id.order_number_item_order, R.id.status_item_order, R.id.name_item_order, R.id.price_item_order},
                {R.id.tv_order_sn, R.id.tv_order_status, R.id.tv_goods_title, R.id.tv_goods_price},
                {R.id.listview_goods_number, R.id.tv_order_status, R.id.name_PTextView, R.id.price_PTextView}};
        for (int tab = 0; tab < tabs.length; tab++) {
            pager.setCurrentItem(tab);
            shadowOf(Looper.getMainLooper()).idle();
            View page = null;
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                page = tabs[tab].isInstance(fragment) ? fragment.getView() : page;
            }
            List<String> rows = rows((ListView) page.findViewById(R.id.mLv), ids[tab]);
            String t = types[tab];
            // Status 11 is expected to read 待付款 and status 40 交易完成. The price shown is the goods
            // line's price, not the order amount of 19.8. The type serves as the failure message.
            assertEquals(t, "订单编号 : " + t + "-1|待付款|维生素C|¥9.9", rows.get(0));
            assertEquals(t, "订单编号 : " + t + "-2|交易完成|钙片|¥5", rows.get(1));
        }
        // asked.get(0) is the first order query the screen sent, whichever tab asked first. It
        // must request the first page of 20 and carry my_order=ok.
        assertTrue(asked.get(0), asked.get(0).endsWith("&page_index=0&page_num=20&my_order=ok"));
    }

    @Test
    public void theCouponOfferListsItsCoupons() throws Exception {
        IntegralDetailActivity activity = start();
        View icon = activity.findViewById(R.id.iv_coupon);
        // The coupon icon only turns visible after the coupon answer has been handled.
        for (int i = 0; i < 100 && icon.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        icon.performClick();
        // The popup is found as the application's latest popup window.
        ViewGroup popup = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("立即分享领15元红包", ((TextView) popup.findViewById(R.id.shareTitle)).getText().toString());
        List<String> rows = rows((ListView) popup.findViewById(R.id.listView), R.id.tv_price, R.id.tv_name, R.id.tv_date);
        assertEquals("[¥10|满减券|3天后过期, ¥5|新人券|7天后过期]", rows.toString());
    }

    @Test
    public void tappingTheFirstOrderOfEachTabOpensItsDetails() throws Exception {
        IntegralDetailActivity activity = start();
        for (int tab = 0; tab < TABS.length; tab++) {
            ListView list = tab(activity, tab);
            rows(list, IDS[tab]);
            // Clicks position 1, using child 1 as its view. The test expects this to be the order
            // with id 1, and the detail screen to receive that id as a string.
            list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
            Intent next = shadowOf(activity).getNextStartedActivity();
            // A null intent becomes a null class name, so the assertion fails naming the tab
            // instead of throwing.
            assertEquals(TABS[tab].getSimpleName(), OrderDetailsActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
            assertEquals("1", next.getStringExtra("order_id"));
        }
    }

    @Test
    public void aReloadShowsOnlyTheNewOrdersWithTheirOwnGoods() throws Exception {
        IntegralDetailActivity activity = start();
        for (int tab = 0; tab < TABS.length; tab++) {
            String name = TABS[tab].getSimpleName();
            // Each round resets stage and points reloaded at this tab's type, so the earlier tabs
            // get two orders again.
            stage = 0;
            reloaded = TYPES[tab];
            ListView list = tab(activity, tab);
            rows(list, IDS[tab]);
            // The first order's row, kept so it can be handed back to the adapter as a view to
            // reuse.
            View shown = list.getChildAt(1);
            stage = 1;
            // Pausing and resuming is expected to reload the list, this time from the stage 1
            // answer.
            controller.pause().resume();
            await(list, 1);
            // The row of the first order is reused for the new one, as the list does while scrolling.
            View row = list.getAdapter().getView(1, shown, list);
            // The adapter must return the same view, now filled with order 3. Its goods name view
            // is expected to be absent because that order has no goods, so nothing from order 1
            // remains.
            assertEquals(name, shown, row);
            assertTrue(name, ((TextView) row.findViewById(IDS[tab][0])).getText().toString().endsWith("-3"));
            assertEquals(name, null, row.findViewById(IDS[tab][1]));
            shadowOf(Looper.getMainLooper()).idle();
            // Stage 2 answers with no orders; after the next reload, no child may still hold an
            // order-number view.
            stage = 2;
            controller.pause().resume();
            await(list, 0);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < list.getChildCount(); i++) {
                assertEquals(name, null, list.getChildAt(i).findViewById(IDS[tab][0]));
            }
        }
    }

    @Test
    public void eachTabKeepsItsOrderTypeWhenTheScreenIsRecreated() throws Exception {
        IntegralDetailActivity activity = start();
        for (int tab = 0; tab < TABS.length; tab++) {
            rows(tab(activity, tab), IDS[tab]);
        }
        // recreate destroys and rebuilds the activity, and its fragments with it, through the same
        // controller.
        activity = controller.recreate().get();
        for (int tab = 0; tab < TABS.length; tab++) {
            // After recreation, each tab's first row must still carry its own type's order number,
            // for example 订单编号 : all-1.
            assertEquals(TABS[tab].getSimpleName(), "订单编号 : " + TYPES[tab] + "-1|维生素C", rows(tab(activity, tab), IDS[tab]).get(0));
        }
    }
}
