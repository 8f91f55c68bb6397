/*
 * Lists an illness's drugs, opened with the manage id m3 as a string extra. After the network
 * settles, it checks the exact set of requests made and the first drug row. The RecyclerView is
 * laid out by hand first, so its rows exist.
 */
package com.velnovel.fengyouhui.activity.classroom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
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

/** An illness's drugs, opened from its introduction with the manage id: each drug with its name and price. */
@RunWith(RobolectricTestRunner.class)
public class RelativeDrugActivityTest {
    /**
     * Stopped after the test, even when an assertion fails.
     */
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void listsTheDrugsWithTheirPrices() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RelativeDrugActivity.class)
                .putExtra("illness_id", "m3");
        RelativeDrugActivity activity = Robolectric.buildActivity(RelativeDrugActivity.class, intent).setup().get();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Comparing the whole path list checks both that the drugs come from
        // /api/delete_illness_manage and that no other call was made.
        assertEquals("[/api/delete_illness_manage]", backend.paths().toString());
        XRecyclerView list = activity.findViewById(R.id.recyclerview);
        // Without a measure and layout pass the XRecyclerView binds no rows; 480 by 4000 gives
        // room for them.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        // The first drug is read at adapter position 1.
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("秋水仙碱", ((TextView) row.findViewById(R.id.tv_goods_name)).getText().toString());
        // The price is shown with a ¥ prefix and the value as the answer gives it, 12.5.
        assertEquals("¥12.5", ((TextView) row.findViewById(R.id.tv_price)).getText().toString());
    }
}
