/*
 * Starts the rating-message list for catalog 12 with totalType 1 against the JSON stub backend,
 * with a token stored first. It then waits about a second for the load and checks the title and
 * the first message row. That row is built through the wrapped adapter's getView, not taken from
 * laid-out children, so no measure or layout pass is needed.
 */
package com.velnovel.fengyouhui.activity.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;
import com.velnovel.fengyouhui.utils.SpUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import backend.Backend;

/** The consultation rating messages of a message catalog (nothing in the app starts it; started with its catalog). */
@RunWith(RobolectricTestRunner.class)
public class DoctorEvActivityTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own Backend, stopped by
     * stop() afterwards.
     */
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void listsTheCatalogsMessages() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        // The token "t1" is stored before the activity is built, so the screen finds it when it
        // loads.
        SpUtils.putPreference(RuntimeEnvironment.getApplication(), AppConstants.tokenKey, "t1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoctorEvActivity.class)
                .putExtra("catalogId", 12L).putExtra("totalType", 1);
        DoctorEvActivity activity = Robolectric.buildActivity(DoctorEvActivity.class, intent).setup().get();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("问诊评价消息", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        ListView list = activity.findViewById(R.id.doctor_ev_msg_list);
        // getAdapter returns the HeaderViewListAdapter wrapper, so index 0 of the wrapped adapter
        // is the first message, past any header rows.
        View row = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list);
        assertEquals("咨询已回复", ((TextView) row.findViewById(R.id.item_ev_msg_title)).getText().toString());
        assertEquals("请查看", ((TextView) row.findViewById(R.id.item_ev_msg_content)).getText().toString());
    }
}
