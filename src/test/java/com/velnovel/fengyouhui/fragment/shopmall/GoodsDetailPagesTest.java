/*
 * Drives GoodsDetailActivity against a MockWebServer whose dispatcher answers the goods detail,
 * address list, evaluation header and evaluation list requests, and refuses everything else with
 * 404. A test may first set goods to splice extra JSON into the goods answer, then calls start,
 * which installs the dispatcher, points AppBackend at the server and builds the activity for goods
 * 5. Answers arrive on background threads, so tests poll the main looper in 50 ms steps, up to 100
 * times, until a view fills. They then lay lists out at a fixed size and read the row texts.
 */
package com.velnovel.fengyouhui.fragment.shopmall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.velnovel.fengyouhui.AppBackend;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.mall.GoodsDetailActivity;
import com.velnovel.fengyouhui.views.dialog.DeliveryAddressListDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A goods page as a mall banner opens it: the goods tab shows the newest evaluations, the details tab the drug's
 * parameters, the evaluate tab all evaluations with when each was bought; its address row lists the saved addresses;
 * a group buy lists its teams, the drug tab the drug rows, the footer the recommended goods; a type 3 task its start.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailPagesTest {
    /**
     * Each test instance gets its own server, and stop shuts it down after every test.
     */
    private final MockWebServer server = new MockWebServer();
    /** What the goods answer adds to goods_info's drug rows. */
    private String goods = "}";

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /**
     * Must be called after goods is set, because the dispatcher builds the goods answer from it on
     * every request. Returns the activity once setup has run it through to resumed.
     */
    private GoodsDetailActivity start() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The form body is read once into a string, since reading it consumes it and
                // several checks below test it.
                String body = request.getBody().readUtf8();
                // The goods request is recognised by its body, not its path. startsWith lets any
                // further parameters follow goods_id.
                if (body.startsWith("app=zgoods&act=getGoodsDetail&goods_id=5")) {
                    return new MockResponse().setBody("{\"status\":\"ok\",\"goods_info\":{\"is_drug_info_show\":1,\"_specs\":[{\"price\":\"10\",\"collage_price\":\"0\",\"member_price\":\"0\"}],\"description\":\"<p>说明</p>\","
                            + "\"drug_info\":[{\"name\":\"成分\",\"title\":\"维生素C\"},{\"name\":\"用法\",\"title\":\"口服\"}]" + goods + "}");
                }
                // The address list and evaluation header are matched by path. These checks must
                // stay above the 404 below, whose body test would otherwise reject them.
                if (request.getPath().equals("/api/delivery_address_list")) {
                    return new MockResponse().setBody("{\"status\":\"ok\",\"addr_status\":1,\"data\":["
                            + "{\"addr\":\"北京市长街1号\",\"addr_id\":\"1\",\"default_addr\":1},{\"addr\":\"上海市南路2号\",\"addr_id\":\"2\"}]}");
                }
                if (request.getPath().equals("/api/goods_evaluate_fix_top")) {
                    return new MockResponse().setBody("{\"status\":\"ok\",\"praise_rate\":\"98%\",\"evaluteType\":{\"allptext\":\"全部\",\"allpcount\":\"2\"}}");
                }
                // Only the evaluation list with type=1 gets an answer; every other request that
                // reached this point is refused with 404.
                if (!body.startsWith("app=zgoods&act=getGoodsEvaluate&goods_id=5&type=1")) {
                    return new MockResponse().setResponseCode(404);
                }
                // Two evaluations, which the tests expect in this order, each showing its own
                // pay_time as the buying time.
                return new MockResponse().setBody("{\"status\":\"ok\",\"comments\":\"2\",\"praise_rate\":\"98%\",\"evaluateList\":["
                        + "{\"user_name\":\"小王\",\"evaluation\":\"5\",\"comment\":\"很好用\",\"evaluation_time\":\"2026-01-03\",\"pay_time\":\"2025-12-30\"},"
                        + "{\"user_name\":\"小李\",\"evaluation\":\"4\",\"comment\":\"发货快\",\"evaluation_time\":\"2026-01-05\",\"pay_time\":\"2026-01-01\"}]}");
            }
        });
        server.start();
        // The base URL is taken after start so that it carries the port the server bound.
        AppBackend.point(server.url("/").toString());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class)
                .putExtra("goodsId", "5").putExtra("taskId", "0").putExtra("storeId", "2972");
        return Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
    }

    @Test
    public void theGoodsTabShowsTheNewestEvaluations() throws Exception {
        GoodsDetailActivity activity = start();
        ListView list = activity.findViewById(R.id.lv_goods_detail);
        // rows waits for at least two data rows before reading names and comments; the expected
        // order follows the evaluation answer.
        assertEquals("[小王|很好用, 小李|发货快]", OrderListsTest.rows(list, R.id.tv_username, R.id.tv_comment).toString());
    }

    @Test
    public void aGroupBuyListsItsTeamsTheDrugTabItsDrugRowsAndTheFooterTheRecommendedGoods() throws Exception {
        // Closes goods_info after adding the collage fields, then adds the team list and the
        // recommended-goods list as top-level fields of the answer.
        goods = ",\"collage_status\":1,\"collage_sys_time\":\"2026-01-01 10:00:00\"},\"collageListCount\":2,\"collagingList\":["
                + "{\"user_name\":\"小张\",\"collageNoEnoughNum\":\"1\",\"teamEndTime\":\"2026-01-02 10:00:00\",\"collageFlag\":1},"
                + "{\"user_name\":\"小赵\",\"collageNoEnoughNum\":\"2\",\"teamEndTime\":\"2026-01-02 11:00:00\"}],\"recommendGoodsListCount\":2,"
                + "\"recommendGoodsList\":[{\"goods_name\":\"钙片\",\"show_label_type\":1},{\"goods_name\":\"鱼油\",\"show_label_type\":1}]";
        ListView page = start().findViewById(R.id.lv_goods_detail);
        RecyclerView teams = page.findViewById(R.id.recycler_collage);
        // Polls for up to about five seconds until the team list has an adapter. On timeout the
        // loop ends quietly and the assertion below fails.
        for (int i = 0; i < 100 && teams.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The first team carries collageFlag 1 and is expected to offer 去拼单; the second, without
        // the flag, is expected to offer 邀好友. Each status text reflects collageNoEnoughNum.
        assertEquals("[小张|还差1人拼成|去拼单, 小赵|还差2人拼成|邀好友]",
                laidOut(teams, R.id.tv_username_collage, R.id.tv_collage_status, R.id.tv_join_collage).toString());
        assertEquals("[钙片, 鱼油]", laidOut(page.findViewById(R.id.recycler_recommend), R.id.tv_title).toString());
        // Looked up from the root view, so the whole window is searched rather than only the page
        // list.
        RecyclerView drugs = page.getRootView().findViewById(R.id.recycler_drug_info);
        // After rb_evaluate is clicked, the drug list is expected to be visible with one row per
        // drug_info entry.
        page.getRootView().findViewById(R.id.rb_evaluate).performClick();
        assertEquals(View.VISIBLE, drugs.getVisibility());
        assertEquals("[成分|维生素C, 用法|口服]", laidOut(drugs, R.id.tv_title, R.id.tv_des).toString());
    }

    @Test
    public void aTaskOfTypeThreeShowsWhenItStarts() throws Exception {
        // Closes goods_info after adding task_type "3" and a start time, which the test expects to
        // see prefixed by 开抢时间：.
        goods = ",\"task_type\":\"3\",\"task_start_time\":\"2026-02-01 10:00:00\"}";
        TextView startTime = start().findViewById(R.id.lv_goods_detail).findViewById(R.id.tv_task_start);
        for (int i = 0; i < 100 && startTime.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("开抢时间：2026-02-01 10:00:00", startTime.getText().toString());
    }

    @Test
    public void aSpecWithoutAMemberPriceShowsItsPrice() throws Exception {
        // Repeats _specs inside goods_info, this time with an empty member_price. The test expects
        // the price 10 shown with two decimals, ¥10.00.
        goods = ",\"free_goods\":\"0\",\"_specs\":[{\"price\":\"10\",\"collage_price\":\"0\",\"member_price\":\"\"}]}";
        TextView price = start().findViewById(R.id.lv_goods_detail).findViewById(R.id.tv_price);
        for (int i = 0; i < 100 && price.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("¥10.00", price.getText().toString());
    }

    /**
     * Measures and lays the list out at exactly 1080 by 2000 pixels so it creates child views;
     * without this getChildCount stays 0. Only rows that fit in that height are read. Every row
     * must hold each id, or the cast call throws a NullPointerException.
     */
    private static List<String> laidOut(RecyclerView list, int... ids) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            for (int id : ids) {
                // A bar is added only once the row text is non-empty. For example, 小张, 还差1人拼成 and
                // 去拼单 give 小张|还差1人拼成|去拼单, but an empty first text would drop the bar before the
                // second.
                row.append(row.length() == 0 ? "" : "|").append(((TextView) list.getChildAt(i).findViewById(id)).getText());
            }
            rows.add(row.toString());
        }
        return rows;
    }

    @Test
    public void theAddressRowListsTheSavedAddresses() throws Exception {
        GoodsDetailActivity activity = start();
        ListView page = activity.findViewById(R.id.lv_goods_detail);
        // Waiting for two rows ensures the page list is bound, so the address row exists before it
        // is clicked.
        OrderListsTest.rows(page, R.id.tv_username);
        page.findViewById(R.id.rl_address).performClick();
        // The address answer arrives asynchronously, so the loop waits until the latest shown
        // dialog is the address list dialog.
        for (int i = 0; i < 100 && !(ShadowDialog.getLatestDialog() instanceof DeliveryAddressListDialog); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The dialog's list is laid out the same way laidOut does it. Its two rows are expected in
        // the order the address answer gives them.
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.rv_coupon_dialog);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        assertEquals(2, list.getChildCount());
        assertEquals("北京市长街1号", ((TextView) list.getChildAt(0).findViewById(R.id.tv_address)).getText().toString());
        assertEquals("上海市南路2号", ((TextView) list.getChildAt(1).findViewById(R.id.tv_address)).getText().toString());
    }

    @Test
    public void theDetailsTabListsTheDrugsParameters() throws Exception {
        GoodsDetailActivity activity = start();
        ((ViewPager) activity.findViewById(R.id.vp_goods_detail)).setCurrentItem(1);
        RecyclerView list = activity.findViewById(R.id.rv_param_spec);
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Clicking rb_spec is expected to show the parameter list, with each row pairing a
        // drug_info name with its title.
        activity.findViewById(R.id.rb_spec).performClick();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getChildCount());
        for (int i = 0; i < 2; i++) {
            View row = list.getChildAt(i);
            assertEquals(i == 0 ? "成分|维生素C" : "用法|口服", ((TextView) row.findViewById(R.id.tv_title)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.tv_content)).getText());
        }
    }

    @Test
    public void theEvaluateTabListsEvaluationsWithTheirBuyingTime() throws Exception {
        GoodsDetailActivity activity = start();
        ((ViewPager) activity.findViewById(R.id.vp_goods_detail)).setCurrentItem(2);
        ListView list = activity.findViewById(R.id.listView_evaluate);
        // Each row is expected to show the user, evaluation time, comment, and the pay_time
        // prefixed by 购买时间：.
        assertEquals("[小王|2026-01-03|很好用|购买时间：2025-12-30, 小李|2026-01-05|发货快|购买时间：2026-01-01]",
                OrderListsTest.rows(list, R.id.tv_username, R.id.tv_time, R.id.tv_comment, R.id.tv_buy_time).toString());
        // The 98% praise rate from the answers is expected to appear prefixed by 好评率.
        assertEquals("好评率98%", ((TextView) activity.findViewById(R.id.txt_goods_detail_prasie_rate)).getText().toString());
    }
}
