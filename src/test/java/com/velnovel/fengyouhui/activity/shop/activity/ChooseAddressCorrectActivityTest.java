/*
 * Runs the order's address choice against the stub backend with order id "7". It waits for the
 * saved addresses to load, then checks the first row and that the empty-state image is hidden.
 * Tapping the row must start the confirm screen with the order id and the address's id and
 * consignee.
 */
package com.velnovel.fengyouhui.activity.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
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

import java.io.File;

import backend.Backend;

/** The address choice an order opens to correct its address: a saved address is offered for that order. */
@RunWith(RobolectricTestRunner.class)
public class ChooseAddressCorrectActivityTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void listsTheSavedAddressesAndOneIsConfirmedForTheOrder() throws Exception {
        // No token is stored here, yet the list still loads from the stub.
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseAddressCorrectActivity.class)
                .putExtra("orderid", "7");
        ChooseAddressCorrectActivity activity = Robolectric.buildActivity(ChooseAddressCorrectActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.lv);
        // Polls for up to about 2 s, draining the main looper, until the adapter holds a row.
        for (int i = 0; i < 40 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("长街1号", ((TextView) row.findViewById(R.id.address)).getText().toString());
        // The empty-list image is GONE once a row exists.
        assertEquals(View.GONE, activity.findViewById(R.id.img_null).getVisibility());

        row.findViewById(R.id.linear_layout).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConfirmAddressCorrectActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("7", next.getStringExtra("orderid"));
        // addr_id "9" and the name come from the stub's first address, while orderid "7" is passed
        // through from this screen's own intent.
        assertEquals("9", next.getStringExtra("addr_id"));
        assertEquals("张三", next.getStringExtra("name"));
    }
}
