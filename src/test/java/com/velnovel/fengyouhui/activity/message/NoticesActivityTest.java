package com.velnovel.fengyouhui.activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;
import com.velnovel.fengyouhui.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import backend.Backend;

/** The announcements the message center opens: the server's notices are listed and "mark all read" appears. */
@RunWith(RobolectricTestRunner.class)
public class NoticesActivityTest {

    @Test
    public void listsTheNoticesAndOffersMarkAllRead() throws Exception {
        Backend backend = new Backend(new File("stubs/backend/json"));
        try {
            MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
            AppStaticConfig.getInstance().loadDomainNames();
            SpUtils.putPreference(RuntimeEnvironment.getApplication(), AppConstants.tokenKey, "t1");
            NoticesActivity activity = Robolectric.buildActivity(NoticesActivity.class).setup().get();
            for (int i = 0; i < 20; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("公告消息", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
            assertTrue(backend.paths().toString(), backend.paths().contains("/api/query_records"));
            ListView list = activity.findViewById(R.id.lv);
            assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_right).getVisibility());
        } finally {
            backend.stop();
        }
    }
}
