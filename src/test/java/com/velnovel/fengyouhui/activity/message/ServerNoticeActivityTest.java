/*
 * Opens ServerNoticeActivity for catalog 7 and checks the empty case. The title should read 咨询提醒,
 * /api/query_catalog_list should be requested, the empty-warning layout should be visible and the
 * foot list view gone. The server address, domain names and token are all set before the activity
 * is built. The main looper is then idled for about a second so the answer is handled before any
 * view is read.
 */
package com.velnovel.fengyouhui.activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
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

/** The consult reminders of a catalog: with none on the server the empty notice shows instead of the list. */
@RunWith(RobolectricTestRunner.class)
public class ServerNoticeActivityTest {

    @Test
    public void anEmptyCatalogShowsTheEmptyNotice() throws Exception {
        Backend backend = new Backend(new File("stubs/backend/json"));
        try {
            MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
            AppStaticConfig.getInstance().loadDomainNames();
            SpUtils.putPreference(RuntimeEnvironment.getApplication(), AppConstants.tokenKey, "t1");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServerNoticeActivity.class)
                    .putExtra("catalogId", 7L);
            ServerNoticeActivity activity = Robolectric.buildActivity(ServerNoticeActivity.class, intent).setup().get();
            for (int i = 0; i < 20; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("咨询提醒", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
            assertTrue(backend.paths().toString(), backend.paths().contains("/api/query_catalog_list"));
            // Both views are checked because showing the notice and hiding the list are separate
            // visibility settings, and the test needs both.
            assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_empty_warn).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.activity_foot_listview).getVisibility());
        } finally {
            backend.stop();
        }
    }
}
