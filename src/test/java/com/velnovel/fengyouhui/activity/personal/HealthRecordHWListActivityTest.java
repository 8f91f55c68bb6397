/*
 * Serves the height and weight list from the stub backend. The app's domain store is pointed at
 * the stub, a token is saved and the list screen is built. After a wait, the test checks that the
 * list request was made and that two rows came back. finally stops the backend whatever the
 * outcome.
 */
package com.velnovel.fengyouhui.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;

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

/** Height and weight in the health record: the list shows the server's records. */
@RunWith(RobolectricTestRunner.class)
public class HealthRecordHWListActivityTest {

    @Test
    public void theListShowsTheRecords() throws Exception {
        Backend backend = new Backend(new File("stubs/backend/json"));
        try {
            // start() returns the stub's base address; it must be stored before loadDomainNames()
            // runs for the reload to see it.
            MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
            AppStaticConfig.getInstance().loadDomainNames();
            SpUtils.putPreference(RuntimeEnvironment.getApplication(), AppConstants.tokenKey, "t1");
            HealthRecordHWListActivity activity = Robolectric.buildActivity(HealthRecordHWListActivity.class).setup().get();
            // Polls for about a second, letting the background reply post its callback to the main
            // looper.
            for (int i = 0; i < 20; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(backend.paths().toString(), backend.paths().contains("/api/find_hw_list"));
            assertEquals(2, ((RecyclerView) activity.findViewById(R.id.question_records_view)).getAdapter().getItemCount());
        } finally {
            backend.stop();
        }
    }
}
