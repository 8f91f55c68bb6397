/*
 * Points AppStaticConfig at a stub Backend through the MMKV domain key, opens the circle list, and
 * pumps the looper so the list request completes. It builds the row at adapter position 1 directly
 * from the adapter and checks its name, its joined label and the two avatars in its head group.
 * Clicking that row must start the circle detail screen with circle id 21. The backend is stopped
 * after each test.
 */
package com.velnovel.fengyouhui.activity.circle;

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

import java.io.File;

import backend.Backend;

/** The circles to join, opened from the community tab: a joined circle shows so, a row opens the circle. */
@RunWith(RobolectricTestRunner.class)
public class AddCircleActivityTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void listsTheCirclesAndARowOpensItsCircle() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        AddCircleActivity activity = Robolectric.buildActivity(AddCircleActivity.class).setup().get();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ListView list = activity.findViewById(R.id.list_view);
        // getView builds the row without attaching it to the list, so its views can be read with
        // no layout pass.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("糖友圈", ((TextView) row.findViewById(R.id.tv_circle_name)).getText().toString());
        assertEquals("已加入", ((TextView) row.findViewById(R.id.btn_join)).getText().toString());
        assertEquals(2, ((android.widget.LinearLayout) row.findViewById(R.id.lay_head_group)).getChildCount());

        // performItemClick takes the row view, its position and an id. The started intent must
        // carry circle_id 21 for that row.
        list.performItemClick(row, 1, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CircleDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("21", next.getStringExtra("circle_id"));
    }
}
