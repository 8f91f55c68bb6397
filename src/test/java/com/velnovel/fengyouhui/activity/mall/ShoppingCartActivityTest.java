/*
 * Drives a store's cart screen against a mock server and checks what it shows and where checkout
 * leads. Each test calls open with a cart body; open installs a dispatcher, points the app's
 * stored domain at the server, starts the activity for store 2972 and pumps the main looper until
 * the load has landed. The tests then read views: the first traces the selected goods into the
 * total, the rows and the order form. The second checks that select all clears a fully selected
 * cart, and the third checks the empty state.
 */
package com.velnovel.fengyouhui.activity.mall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.order.SubmitOrderActivity;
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

/** A store's cart as a product opens it: its rows, the total of the goods the server marks selected, and checkout. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCartActivityTest {
    /**
     * A new server per test instance, so each test gets its own port and dispatcher.
     */
    private final MockWebServer server = new MockWebServer();

    /**
     * Runs after every test, including failed ones, so a started server never outlives its test.
     */
    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /**
     * Returns only after roughly a second of looper pumping, so the callers can assert on the
     * loaded cart straight away.
     */
    private ShoppingCartActivity open(final String cart) throws Exception {
        // Routing goes by the form body rather than the path, because the cart and checkout
        // requests are told apart by their app and act parameters.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Reading the body drains the recorded buffer, so it is read once here and reused
                // by each check below.
                String body = request.getBody().readUtf8();
                // The checkout check comes first: a checkCart request answers ok whatever store it
                // names.
                if (body.contains("app=zorder&act=checkCart")) {
                    return new MockResponse().setBody("{\"status\":\"ok\"}");
                }
                // Any other request that is not the index of store 2972 gets a 404, so a wrong
                // store id shows up as a failed load.
                if (!body.contains("app=zcart&act=index&store_id=2972")) {
                    return new MockResponse().setResponseCode(404);
                }
                return new MockResponse().setBody(cart);
            }
        });
        server.start();
        // Stores the server's base URL under the domain key, then reloads the domain names so that
        // requests built after this go to the mock server.
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", server.url("/").toString());
        AppStaticConfig.getInstance().loadDomainNames();
        // The store id goes in as a string, the same value the dispatcher matches.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShoppingCartActivity.class).putExtra("store_id", "2972");
        // setup runs create, start and resume; visible attaches the window, so the list can lay
        // out rows later.
        ShoppingCartActivity activity = Robolectric.buildActivity(ShoppingCartActivity.class, intent).setup().visible().get();
        // Twenty rounds of 50 ms give the network call about a second; each idle runs the
        // callbacks it posted to the paused main looper.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void theSelectedGoodsMakeTheTotalAndGoToTheOrderForm() throws Exception {
        // Both goods come marked selected: 2 × 9.9 plus 1 × 5.5 gives 19.80 + 5.50 = 25.30, and
        // the server's sum of 3 goes on the checkout button.
        ShoppingCartActivity activity = open("{\"status\":\"ok\",\"sum\":3,\"cart_info\":[{\"goods\":[" + goods(1, "维C", "9.9", 2, "医保")
                + "," + goods(2, "钙片", "5.5", 1, "") + "]}]}");
        assertEquals("¥25.30", ((TextView) activity.findViewById(R.id.total_price)).getText().toString());
        assertEquals("去结算(3)", ((TextView) activity.findViewById(R.id.to_accounts)).getText().toString());
        // With goods present, the empty-cart view stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.shop_cart_empty_all).getVisibility());
        ListView rows = activity.findViewById(R.id.lv);
        // A ListView creates its row views only after measure and layout; 1080 × 1920 leaves room
        // for both rows.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        // Child positions start after any header views, so the first goods row sits at the header
        // count.
        View first = rows.getChildAt(rows.getHeaderViewsCount());
        View second = rows.getChildAt(rows.getHeaderViewsCount() + 1);
        assertEquals("维C", ((TextView) first.findViewById(R.id.tv_goods_name)).getText().toString());
        assertEquals("医保", ((TextView) first.findViewById(R.id.iv_health_goods_label)).getText().toString());
        // The price 5.5 is shown with two decimals and the currency sign.
        assertEquals("¥5.50", ((TextView) second.findViewById(R.id.tv_goods_price)).getText().toString());
        assertEquals("1", ((TextView) second.findViewById(R.id.et_goods_count)).getText().toString());

        // Checkout first goes through the checkCart request, so the looper is pumped again before
        // the started intent is read.
        activity.findViewById(R.id.to_accounts).performClick();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubmitOrderActivity.class.getName(), next.getComponent().getClassName());
        // The cart rows' rec_ids, 1 and 2, are joined with a comma in list order.
        assertEquals("1,2", next.getStringExtra("rec_id"));
        // The selected count passed on matches the server's sum of 3.
        assertEquals(3, next.getIntExtra("ShoppingCartSelected", 0));
    }

    /**
     * Builds one goods row with stock 10 and is_selected 1. spec_id is recId + 4, so rows 1 and 2
     * get "5" and "6". The label goes in label2, and label1 is left empty.
     */
    private static String goods(int recId, String name, String price, int quantity, String label) {
        return "{\"rec_id\":" + recId + ",\"goods_name\":\"" + name + "\",\"price\":" + price + ",\"quantity\":" + quantity
                + ",\"stock\":10,\"is_selected\":1,\"spec_id\":\"" + (recId + 4) + "\",\"goods_id\":\"3\",\"task_id\":\"0\","
                + "\"label1\":\"\",\"label2\":\"" + label + "\"}";
    }

    @Test
    public void selectAllOnACartTheServerFullySelectedClearsIt() throws Exception {
        // Both rows are selected here, so the cart starts fully selected, and a single press of
        // select all deselects everything.
        ShoppingCartActivity activity = open("{\"status\":\"ok\",\"sum\":3,\"cart_info\":[{\"goods\":[" + goods(1, "维C", "9.9", 2, "")
                + "," + goods(2, "钙片", "5.5", 1, "") + "]}]}");
        activity.onClick(activity.findViewById(R.id.select_all)); // straight to the handler: ButterKnife debounces clicks across tests
        // With nothing selected the total drops to 0.00.
        assertEquals("¥0.00", ((TextView) activity.findViewById(R.id.total_price)).getText().toString());
        // With nothing selected, the button text loses the count suffix.
        assertEquals("去结算", ((TextView) activity.findViewById(R.id.to_accounts)).getText().toString());
    }

    @Test
    public void anEmptyCartShowsTheEmptyViewWithoutTheEditButton() throws Exception {
        // An empty_cart status with sum 0 and no cart_info triggers the empty state.
        ShoppingCartActivity activity = open("{\"status\":\"empty_cart\",\"sum\":0}");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.shop_cart_empty_all).getVisibility());
        // No goods means no edit action, so the right-hand title button is gone.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_right).getVisibility());
    }
}
