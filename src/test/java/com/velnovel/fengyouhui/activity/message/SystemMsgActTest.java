/*
 * Exercises SystemMsgAct opened with catalogId 7 and totalType 1. The first test checks that
 * opening it requests both /api/query_catalog_totals and /api/query_catalog_items and shows the
 * 咨询提醒 title. The second serves its own folder whose catalog-items answer always holds 20 rows. It
 * loads three pages through the list's more hint and expects 60 rows, with the hint still reading
 * 查看更多.
 */
package com.velnovel.fengyouhui.activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.views.refreshview.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.Backend;

/** The consult reminders, opened from the message list with its catalog id, mark the catalog read and ask for its reminders. */
@RunWith(RobolectricTestRunner.class)
public class SystemMsgActTest {

    @Test
    public void marksTheCatalogReadAndAsksForItsReminders() throws Exception {
        Backend backend = new Backend(new File("stubs/backend/json"));
        try {
            MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
            AppStaticConfig.getInstance().loadDomainNames();
            SpUtils.putPreference(RuntimeEnvironment.getApplication(), AppConstants.tokenKey, "t1");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SystemMsgAct.class)
                    .putExtra("catalogId", 7L).putExtra("totalType", 1);

            SystemMsgAct activity = Robolectric.buildActivity(SystemMsgAct.class, intent).setup().get();
            for (int i = 0; i < 20; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }

            assertTrue(backend.paths().toString(), backend.paths().contains("/api/query_catalog_totals"));
            assertTrue(backend.paths().toString(), backend.paths().contains("/api/query_catalog_items"));
            assertEquals("咨询提醒", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void aFullSecondPageLetsTheNextPageLoad() throws Exception {
        // A fresh temporary folder holds only this test's catalog-items answer, so the shared JSON
        // folder is left as it is.
        File folder = Files.createTempDirectory("catalog").toFile();
        StringBuilder rows = new StringBuilder();
        // Writes twenty identical rows, each with a millisecond sendTime; the first row gets no
        // leading comma.
        for (int i = 0; i < 20; i++) {
            rows.append(i == 0 ? "" : ",").append("{\"messageTitle\": \"咨询已回复\", \"sendTime\": 1700000000000}");
        }
        // Every page request gets this same body, so each load adds another 20 rows to the list.
        Files.write(new File(folder, "api_query_catalog_items.json").toPath(),
                ("{\"status\": 200, \"message\": \"\", \"data\": [" + rows + "]}").getBytes(StandardCharsets.UTF_8));
        Backend backend = new Backend(folder);
        try {
            MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
            AppStaticConfig.getInstance().loadDomainNames();
            SpUtils.putPreference(RuntimeEnvironment.getApplication(), AppConstants.tokenKey, "t1");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SystemMsgAct.class)
                    .putExtra("catalogId", 7L).putExtra("totalType", 1);

            SystemMsgAct activity = Robolectric.buildActivity(SystemMsgAct.class, intent).setup().get();
            XListView list = activity.findViewById(R.id.activity_foot_listview);
            // The more hint is the first child of the layout that also holds the no-more view. It
            // is looked up once here and clicked for each later page.
            TextView more = (TextView) ((ViewGroup) list.getNoMoreLayout().getParent()).getChildAt(0);
            for (int page = 0; page < 3; page++) {
                // Page 0 is the load that setup() already started, so only pages 1 and 2 need a
                // click.
                if (page > 0) {
                    more.performClick();
                }
                for (int i = 0; i < 20; i++) {
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idle();
                }
            }

            // The hint still offers more because every page came back full. Three pages of 20 rows
            // give the 60 counted next, after excluding header and footer rows.
            assertEquals("查看更多", more.getText().toString());
            assertEquals(60, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        } finally {
            backend.stop();
        }
    }
}
