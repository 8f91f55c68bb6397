package com.velnovel.fengyouhui.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The order form the cart opens for its selected goods; the server's refusal is shown to the user. */
@RunWith(RobolectricTestRunner.class)
public class SubmitOrderActivityTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void quotesTheCartGoodsAndShowsTheServersRefusal() throws Exception {
        final StringBuilder quoted = new StringBuilder();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/api/check_user_for_ybt")) {
                    return new MockResponse().setBody("{\"status\":\"ok\",\"tip_flag\":0}");
                }
                if (!request.getPath().startsWith("/api/submit_order_by_cart")) {
                    return new MockResponse().setResponseCode(404);
                }
                quoted.append(request.getBody().readUtf8());
                return new MockResponse().setBody("{\"status\":\"fail\",\"msg\":\"库存不足\"}");
            }
        });
        server.start();
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", server.url("/").toString());
        AppStaticConfig.getInstance().loadDomainNames();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubmitOrderActivity.class)
                .putExtra("rec_id", "1,2").putExtra("is_go_buy", "0").putExtra("store_id", "2972");
        Robolectric.buildActivity(SubmitOrderActivity.class, intent).setup();
        for (int i = 0; i < 40 && !"库存不足 ".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("库存不足 ", ShadowToast.getTextOfLatestToast());
        assertTrue(quoted.toString(), quoted.toString().startsWith("rec_id=1%2C2&store_id=2972"));
    }
}
