/*
 * Runs the address book in choose mode against the stub backend, given address id "9". It waits
 * for the list to fill and checks the first row's address text. It then leaves through the left
 * button and checks for RESULT_OK with the chosen address as a serializable extra under
 * "address_default".
 */
package com.velnovel.fengyouhui.activity.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.shop.activity.bean.AddressManageBean;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;
import com.velnovel.fengyouhui.utils.SpUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import backend.Backend;

/** The address book opened to choose: leaving it hands back the address whose id it was given. */
@RunWith(RobolectricTestRunner.class)
public class AddressManageActivityTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void listsTheAddressesAndHandsBackTheChosenOne() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        SpUtils.putPreference(RuntimeEnvironment.getApplication(), "token", "t1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressManageActivity.class)
                .putExtra(AddressManageActivity.IS_CHOOSE_KEY, true).putExtra(AddressManageActivity.ADDRESS_ID_KEY, "9");
        AddressManageActivity activity = Robolectric.buildActivity(AddressManageActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.address_mLv);
        // Up to 40 rounds of 50 ms, about 2 s, draining the main looper so the list request's
        // callback can fill the adapter; it stops as soon as there is a row.
        for (int i = 0; i < 40 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Builds row 0 straight from the adapter, so the check does not depend on the list having
        // been laid out.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("长街1号", ((TextView) row.findViewById(R.id.address_name)).getText().toString());

        // clickLeft is the screen's back action; in choose mode it is what sets the result checked
        // below.
        activity.clickLeft();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        AddressManageBean chosen = (AddressManageBean) shadowOf(activity).getResultIntent().getSerializableExtra("address_default");
        assertEquals("张三", chosen.consignee);
    }
}
