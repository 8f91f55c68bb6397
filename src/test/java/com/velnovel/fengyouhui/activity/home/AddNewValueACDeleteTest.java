/*
 * Opens the uric acid editor on an existing record, checks how its time is shown, then deletes it
 * and checks the request, the toast and the closed screen. A local backend serves the JSON files
 * in stubs/backend/json. Its started address is written under the domain-name key in MMKV and
 * reloaded into AppStaticConfig before the activity is built, so the editor's requests reach it.
 * `stop` shuts the backend after each test.
 */
package com.velnovel.fengyouhui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.bean.Uric_list;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;
import com.velnovel.fengyouhui.utils.DateUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import backend.Backend;

/** A stored uric acid value opened from the curve's popup: its time in seconds is shown, and delete removes it. */
@RunWith(RobolectricTestRunner.class)
public class AddNewValueACDeleteTest {
    /**
     * paths() returns the request paths this backend has received, which the assertions search.
     */
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void showsTheRecordsTimeAndDeletingItCloses() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        Uric_list record = new Uric_list();
        record.article_id = "31";
        record.uric_value = 455.0;
        // The record stores whole seconds as text: the parsed milliseconds divided by 1000. The
        // screen must turn that back into a date with minutes, 2025.12.10 07:45.
        record.uric_detection_time = String.valueOf(DateUtils.parseDateTime("2025-12-10 07:45:00") / 1000);
        // The record is passed as the uric_key extra, the same key the list uses when a row opens
        // the editor.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddNewValueAC.class).putExtra("uric_key", record);
        AddNewValueAC activity = Robolectric.buildActivity(AddNewValueAC.class, intent).setup().get();
        assertEquals("2025.12.10 07:45", ((TextView) activity.findViewById(R.id.tv_time)).getText().toString());

        activity.findViewById(R.id.btn_delete).performClick();
        // The delete request answers off the main thread. Twenty rounds of a 50 ms sleep plus a
        // looper idle give it about one second to reply and post its result.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(backend.paths().contains("/api/delete_uric_value"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
