/*
 * Builds a SpellGroupDetailBean by hand, passes it as the serializable intent extra, and reads the
 * screen straight after setup, with no server involved. One test covers a forming group, status 0,
 * and checks the name, price, sold count and the missing-people line. The other covers a failed
 * group, status 2, and checks for the refund text, the hidden progress block and a disabled share
 * button.
 */
package com.velnovel.fengyouhui.activity.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.bean.mallbean.SpellGroupDetailBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A group buy the pay screen opens after payment: while the group forms it tells how many are still missing. */
@RunWith(RobolectricTestRunner.class)
public class SpellGroupDetailActivityTest {

    @Test
    public void aFormingGroupShowsHowManyAreMissing() {
        SpellGroupDetailBean detail = new SpellGroupDetailBean();
        // Status 0 is the forming state that this test expects.
        detail.setTeam_order_status(0);
        detail.setGoods_name("维C");
        detail.setCollage_price("19.90");
        // collage_num is the count shown as already bought, rendered as "已拼12件".
        detail.setCollage_num(12);
        detail.setGroup_buying_num(3);
        // A group of 3 that still needs 2 produces the "3人成团，还差2人" line below.
        detail.setNeed_num(2);
        // The server time and end time are two hours apart, so the group has not yet ended when
        // the screen opens.
        detail.setSys_time("2026-01-01 10:00:00");
        detail.setTeam_end_time("2026-01-01 12:00:00");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpellGroupDetailActivity.class)
                .putExtra("spellGroupDetail", detail);
        // The detail comes only from the extra, so setup alone fills the screen with no looper
        // pumping.
        SpellGroupDetailActivity activity = Robolectric.buildActivity(SpellGroupDetailActivity.class, intent).setup().get();

        assertEquals("维C", ((TextView) activity.findViewById(R.id.tv_goodsName)).getText().toString());
        // The price string is shown as given, behind "¥ " with a space.
        assertEquals("¥ 19.90", ((TextView) activity.findViewById(R.id.tv_goodsPrice)).getText().toString());
        assertEquals("已拼12件", ((TextView) activity.findViewById(R.id.tv_hasBuyCount)).getText().toString());
        assertEquals("3人成团，还差2人", ((TextView) activity.findViewById(R.id.tv_needPeople)).getText().toString());
        // While the group forms, the result line stays hidden and sharing stays enabled.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_result).getVisibility());
        assertTrue(activity.findViewById(R.id.tv_share).isEnabled());
    }

    @Test
    public void aFailedGroupTellsOfTheRefundAndCanNoLongerBeShared() {
        SpellGroupDetailBean detail = new SpellGroupDetailBean();
        // Status 2 is the failed case; only the price is set, and every other field keeps its bean
        // default.
        detail.setTeam_order_status(2);
        detail.setCollage_price("19.90");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpellGroupDetailActivity.class)
                .putExtra("spellGroupDetail", detail);
        SpellGroupDetailActivity activity = Robolectric.buildActivity(SpellGroupDetailActivity.class, intent).setup().get();

        assertEquals("拼团未成功，款项原路退还", ((TextView) activity.findViewById(R.id.tv_result)).getText().toString());
        // A failed group hides the progress block and disables sharing.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_hasCutting).getVisibility());
        assertFalse(activity.findViewById(R.id.tv_share).isEnabled());
    }
}
