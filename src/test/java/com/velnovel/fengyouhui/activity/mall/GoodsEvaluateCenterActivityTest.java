/*
 * Starts a file-backed backend, stores its start value under the domain-name key in MMKV, opens
 * the evaluation centre for order 7 and polls the main looper until the goods list gets an
 * adapter. It then binds the first row by hand, checks the tip text and the row's action label,
 * and clicks the row. The intent that click starts must carry both the order id and the goods id.
 * The backend is stopped after each test.
 */
package com.velnovel.fengyouhui.activity.mall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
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

import java.io.File;

import backend.Backend;

/** An order's evaluation centre, opened with the order id: goods not yet evaluated open the evaluation form. */
@RunWith(RobolectricTestRunner.class)
public class GoodsEvaluateCenterActivityTest {
    /**
     * Serves answers from files under stubs/backend/json. JUnit builds a new test instance for
     * each test method, so each test gets its own backend.
     */
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void anUnevaluatedGoodOpensTheEvaluationForm() throws Exception {
        // The domain must be stored before loadDomainNames reads it, and both must happen before
        // the activity is built, because setup() runs onCreate, which sends the request.
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsEvaluateCenterActivity.class).putExtra("order_id", "7");
        GoodsEvaluateCenterActivity activity = Robolectric.buildActivity(GoodsEvaluateCenterActivity.class, intent).setup().get();
        RecyclerView goods = activity.findViewById(R.id.rv_goods);
        // Runs at most 40 rounds of 50 ms, about 2 s. The answer arrives off the main thread, so
        // each round sleeps and then runs what was posted to the main looper. The loop ends early
        // once the adapter is set.
        for (int i = 0; i < 40 && goods.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("评价可得10丰油", ((TextView) activity.findViewById(R.id.tv_evaluate_tip)).getText().toString());
        // Creates and binds position 0 directly with view type 0, so no measure or layout pass is
        // needed to get a row.
        RecyclerView.ViewHolder row = goods.getAdapter().createViewHolder(goods, 0);
        goods.getAdapter().bindViewHolder(row, 0);
        assertEquals("评价晒单", ((TextView) row.itemView.findViewById(R.id.tv_action)).getText().toString());

        row.itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EvaluateGoodsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("7", next.getStringExtra("order_id"));
        assertEquals("3", next.getStringExtra("goods_id"));
    }
}
