/*
 * Builds the uric acid curve against the local backend and checks what its answers produce. It
 * checks the target with its unit, and a visible goods link that opens the goods detail page. It
 * also checks that the right title button opens the record list with query_type 1.
 */
package com.velnovel.fengyouhui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.mall.GoodsDetailActivity;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import backend.Backend;

/** The uric acid curve as the tool kit opens it: the target and the goods link from the backend. */
@RunWith(RobolectricTestRunner.class)
public class CurveValueACTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void showsTheTargetAndTheGoodsLinkOpensTheGoods() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        CurveValueAC activity = Robolectric.buildActivity(CurveValueAC.class).setup().get();
        // This allows about one second for the curve's requests to answer and their callbacks to
        // run on the main looper.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The target number and its unit are shown joined, with no space between them.
        assertEquals("420μmol/L", ((TextView) activity.findViewById(R.id.txt_uric_target)).getText().toString());
        View goods = activity.findViewById(R.id.uric_curve_goods_link);
        assertEquals(View.VISIBLE, goods.getVisibility());

        goods.performClick();
        // getNextStartedActivity removes the intent it returns, so the second call below sees the
        // list's intent, not the goods one.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        // The goods id is a string inside a bundle under pushBundle, not a plain extra on the
        // intent.
        assertEquals("7", next.getBundleExtra("pushBundle").getString("goodsId"));

        activity.clickRight();
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecordUricListAct.class.getName(), next.getComponent().getClassName());
        // getIntExtra's default of 0 would show that the extra is missing, so checking for 1
        // proves the curve sets it.
        assertEquals(1, next.getIntExtra("query_type", 0));
    }
}
