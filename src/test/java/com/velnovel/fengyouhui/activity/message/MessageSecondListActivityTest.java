/*
 * Checks that MessageSecondListActivity, opened with the string extra otherId set to "5", fetches
 * the sender's messages and shows them. The Backend answers from the JSON folder and records every
 * path it is asked for. The test first checks that /api/message_second_list_page was requested,
 * then finds the RecyclerView visible with the served page's rows.
 */
package com.velnovel.fengyouhui.activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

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

/** The second-level message list of one sender: the server's messages are listed instead of the empty notice. */
@RunWith(RobolectricTestRunner.class)
public class MessageSecondListActivityTest {

    @Test
    public void listsTheSendersMessages() throws Exception {
        Backend backend = new Backend(new File("stubs/backend/json"));
        try {
            // The address returned by backend.start() is stored under the domain-name key before
            // loadDomainNames runs. Because of that order, the reloaded domain names send the
            // activity's requests to this backend.
            MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
            AppStaticConfig.getInstance().loadDomainNames();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageSecondListActivity.class)
                    .putExtra("otherId", "5");
            MessageSecondListActivity activity = Robolectric.buildActivity(MessageSecondListActivity.class, intent).setup().get();
            // Each of the twenty rounds sleeps 50 ms and then idles the main looper. That gives
            // the network about one second and runs whatever callbacks it posted. The loop never
            // ends early, so an answer slower than that fails the assertions below.
            for (int i = 0; i < 20; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(backend.paths().toString(), backend.paths().contains("/api/message_second_list_page"));
            RecyclerView list = activity.findViewById(R.id.rv_message_list);
            assertEquals(View.VISIBLE, list.getVisibility());
            // One row is what the served page yields, and the visibility check above shows it
            // replaced the empty notice.
            assertEquals(1, list.getAdapter().getItemCount());
        } finally {
            backend.stop();
        }
    }
}
