/*
 * Checks the address-correction confirm screen against a mock server with one queued reply. The
 * screen shows the name and address from its extras. Confirming sends a single form body with the
 * order, address, default flag, consignee, address text, phone and region, then shows the reply's
 * msg as a toast and finishes.
 */
package com.velnovel.fengyouhui.activity.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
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
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The chosen address for an order, as the address choice opens it; confirming sends it for that order. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmAddressCorrectActivityTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void confirmingSendsTheAddressForTheOrder() throws Exception {
        // The server answers the first request with this reply whatever its path, so the body
        // check below relies on exactly one request.
        server.enqueue(new MockResponse().setBody("{\"status\":\"ok\",\"msg\":\"修改成功\"}"));
        server.start();
        // Stored before loadDomainNames() so that the app's domain points at this server.
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", server.url("/").toString());
        AppStaticConfig.getInstance().loadDomainNames();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmAddressCorrectActivity.class)
                .putExtra("name", "张三").putExtra("phone", "138").putExtra("address", "长街1号").putExtra("orderid", "7")
                .putExtra("region_id", "5").putExtra("is_default_addr", "0").putExtra("addr_id", "9");
        ConfirmAddressCorrectActivity activity = Robolectric.buildActivity(ConfirmAddressCorrectActivity.class, intent).setup().get();
        assertEquals("张三", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("长街1号", ((TextView) activity.findViewById(R.id.address_name)).getText().toString());

        activity.findViewById(R.id.tv_confirm_correct).performClick();
        // Polls until the screen finishes or about 2 s pass, draining the main looper so the
        // reply's callback runs.
        for (int i = 0; i < 40 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The body is URL-encoded, so the consignee and address appear percent-encoded in UTF-8,
        // and the "phone" extra is sent as phone_tel. takeRequest waits up to 5 s.
        assertEquals("app=zsaveaddr&act=index&order_id=7&addr_id=9&is_default_addr=0&consignee=%E5%BC%A0%E4%B8%89"
                + "&address=%E9%95%BF%E8%A1%971%E5%8F%B7&phone_tel=138&region_id=5", server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
