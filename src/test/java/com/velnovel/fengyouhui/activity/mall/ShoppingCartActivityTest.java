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

/** A store's cart as a product opens it: the goods the server marks selected make the total to pay. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCartActivityTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private ShoppingCartActivity open(final String cart) throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (!request.getBody().readUtf8().contains("app=zcart&act=index&store_id=2972")) {
                    return new MockResponse().setResponseCode(404);
                }
                return new MockResponse().setBody(cart);
            }
        });
        server.start();
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", server.url("/").toString());
        AppStaticConfig.getInstance().loadDomainNames();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShoppingCartActivity.class).putExtra("store_id", "2972");
        ShoppingCartActivity activity = Robolectric.buildActivity(ShoppingCartActivity.class, intent).setup().get();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void theSelectedGoodsMakeTheTotal() throws Exception {
        ShoppingCartActivity activity = open("{\"status\":\"ok\",\"sum\":2,\"cart_info\":[{\"goods\":[{\"rec_id\":1,"
                + "\"goods_name\":\"维C\",\"price\":9.9,\"quantity\":2,\"stock\":10,\"is_selected\":1,"
                + "\"spec_id\":\"5\",\"goods_id\":\"3\",\"task_id\":\"0\",\"label1\":\"\",\"label2\":\"\"}]}]}");
        assertEquals("¥19.80", ((TextView) activity.findViewById(R.id.total_price)).getText().toString());
        assertEquals("去结算(2)", ((TextView) activity.findViewById(R.id.to_accounts)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.shop_cart_empty_all).getVisibility());
    }

    @Test
    public void anEmptyCartShowsTheEmptyViewWithoutTheEditButton() throws Exception {
        ShoppingCartActivity activity = open("{\"status\":\"empty_cart\",\"sum\":0}");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.shop_cart_empty_all).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_right).getVisibility());
    }
}
