/*
 * Opens the evaluation detail screen for order 7 and goods 3 against the file-backed backend and
 * waits until the comment text is filled in. It then checks the comment, the purchase date and how
 * many star and image views were added. Setup keeps the same order as the other tests: domain into
 * MMKV, then loadDomainNames, then build the activity.
 */
package com.velnovel.fengyouhui.activity.mall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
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

/** An evaluation already given, opened with its order and goods id: text, stars and photos as evaluated. */
@RunWith(RobolectricTestRunner.class)
public class GoodsEvaluateDetailActivityTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void showsTheEvaluationWithItsStarsAndPhotos() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsEvaluateDetailActivity.class)
                .putExtra("order_id", "7").putExtra("goods_id", "3");
        GoodsEvaluateDetailActivity activity = Robolectric.buildActivity(GoodsEvaluateDetailActivity.class, intent).setup().get();
        TextView comment = activity.findViewById(R.id.tv_comment);
        // Empty comment text means the answer has not been applied yet. After 40 polls the loop
        // gives up, and the assertions below then fail on the empty text.
        for (int i = 0; i < 40 && comment.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("很好", comment.getText().toString());
        assertEquals("购买日期：2026-01-01", ((TextView) activity.findViewById(R.id.tv_purchase_date)).getText().toString());
        // Counts child views, so 4 means four star views were added to the layout; no score value
        // is read back.
        assertEquals(4, ((LinearLayout) activity.findViewById(R.id.ll_score_stars)).getChildCount());
        // Two child views, one for each photo added to the container.
        assertEquals(2, ((LinearLayout) activity.findViewById(R.id.ll_images_container)).getChildCount());
    }
}
