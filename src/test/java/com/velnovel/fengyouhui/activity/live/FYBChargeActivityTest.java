/*
 * Tests the coin top-up screen opened with flag 2. One test checks that it shows the account, the
 * coin balance and the price of the option the stub data marks. The other checks that a top-up
 * below the minimum is refused with a toast. open points the app at the stub backend, builds the
 * screen and gives it about a second to handle the answers. The refusal test then clicks the first
 * option and the pay button, and checks that the backend saw nothing after the option lookup.
 */
package com.velnovel.fengyouhui.activity.live;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

import java.io.File;

import backend.Backend;

/** The coin top-up, opened from my points: the account, its coins and the marked option; too small a top-up is refused. */
@RunWith(RobolectricTestRunner.class)
public class FYBChargeActivityTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    /**
     * Shared setup; both tests start from the state it leaves behind.
     */
    private FYBChargeActivity open() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FYBChargeActivity.class).putExtra("flag", 2);
        FYBChargeActivity activity = Robolectric.buildActivity(FYBChargeActivity.class, intent).setup().get();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void showsTheAccountAndTheMarkedOptionsAmount() throws Exception {
        FYBChargeActivity activity = open();
        assertEquals("充值账户:  小王", ((TextView) activity.findViewById(R.id.tv_account)).getText().toString());
        assertEquals("优医币:1200", ((TextView) activity.findViewById(R.id.tv_coin_count)).getText().toString());
        // The pay button shows the marked option's price, 30.00 here.
        assertEquals("立即支付  ¥ 30.00", ((TextView) activity.findViewById(R.id.btn_pay)).getText().toString());
    }

    @Test
    public void aTopUpUnderTenYuanIsRefused() throws Exception {
        FYBChargeActivity activity = open();
        RecyclerView options = activity.findViewById(R.id.rv_charges);
        // Measured exactly at 480 by 4000 and laid out, so the first option has a view holder to
        // click.
        options.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        options.layout(0, 0, 480, 4000);
        options.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Picking the first option changes the pay button to that option's price, 6.00.
        assertEquals("立即支付  ¥ 6.00", ((TextView) activity.findViewById(R.id.btn_pay)).getText().toString());
        activity.findViewById(R.id.btn_pay).performClick();
        // The toast states the minimum number of coins.
        assertEquals("充值优医币数量不能少于1000", ShadowToast.getTextOfLatestToast());
        // The option lookup is the only path recorded, so the refused top-up sent no request.
        assertEquals("[/api/query_by_type]", backend.paths().toString());
    }
}
