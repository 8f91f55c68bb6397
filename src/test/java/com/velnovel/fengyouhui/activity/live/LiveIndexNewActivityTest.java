package com.velnovel.fengyouhui.activity.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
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

/** The newer live index (nothing in the app opens it yet), started bare as its manifest entry allows: "all" leads the backend's tags and its videos are listed. */
@RunWith(RobolectricTestRunner.class)
public class LiveIndexNewActivityTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void allLeadsTheTagsAndItsVideosAreListed() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        LiveIndexNewActivity activity = Robolectric.buildActivity(LiveIndexNewActivity.class).setup().get();
        for (int i = 0; i < 30; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(backend.paths().toString(), backend.paths().contains("/api/live_tag_videos"));
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("全部", tabs.getTabAt(0).getText().toString());
        assertEquals("饮食", tabs.getTabAt(1).getText().toString());

        ListView list = activity.findViewById(R.id.lv_live);
        View row = list.getAdapter().getView(3, null, list);
        assertEquals("痛风急性期", ((TextView) row.findViewById(R.id.tv_video_name)).getText().toString());
    }
}
