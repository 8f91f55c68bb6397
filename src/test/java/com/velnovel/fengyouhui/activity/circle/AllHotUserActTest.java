package com.velnovel.fengyouhui.activity.circle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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

import java.io.File;

import backend.Backend;

/** The expert ranking, opened from the circle home: the first of the backend's users heads the top card. */
@RunWith(RobolectricTestRunner.class)
public class AllHotUserActTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void theTopCardShowsTheFirstUser() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        AllHotUserAct activity = Robolectric.buildActivity(AllHotUserAct.class).setup().get();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("[/api/hot_user_list]", backend.paths().toString());
        XRecyclerView list = activity.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        View card = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("甲", ((TextView) card.findViewById(R.id.top_user_name)).getText().toString());
        assertEquals("30粉丝", ((TextView) card.findViewById(R.id.top_user_fans)).getText().toString());
        assertEquals("+关注", ((TextView) card.findViewById(R.id.top_user_follow)).getText().toString());
    }
}
