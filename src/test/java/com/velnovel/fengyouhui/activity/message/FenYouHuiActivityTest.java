/*
 * Opens the station-message screen against the JSON stub backend, with messageType 63 and the
 * system user and publisher ids as strings. It then checks that the station message list was
 * requested and that exactly one message row is shown.
 */
package com.velnovel.fengyouhui.activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import backend.Backend;

/** The app's station messages, opened from the message list's push row: the server's messages are listed. */
@RunWith(RobolectricTestRunner.class)
public class FenYouHuiActivityTest {

    @Test
    public void listsTheStationMessages() throws Exception {
        Backend backend = new Backend(new File("stubs/backend/json"));
        try {
            MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
            AppStaticConfig.getInstance().loadDomainNames();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), FenYouHuiActivity.class)
                    .putExtra("messageType", 63).putExtra("systemUserId", "4").putExtra("publisherId", "6");
            FenYouHuiActivity activity = Robolectric.buildActivity(FenYouHuiActivity.class, intent).setup().get();
            for (int i = 0; i < 20; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The recorded paths are the failure message, so a miss shows what the screen asked
            // for instead.
            assertTrue(backend.paths().toString(), backend.paths().contains("/api/station_message_list"));
            ListView list = activity.findViewById(R.id.mLv);
            // The adapter count includes header and footer views, so both are subtracted to leave
            // only message rows.
            assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        } finally {
            backend.stop();
        }
    }
}
