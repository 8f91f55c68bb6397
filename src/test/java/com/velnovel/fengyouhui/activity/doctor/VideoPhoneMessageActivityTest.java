/*
 * Checks the call records screen in two cases. With order id "88" and a task id, it queries the
 * stub backend, lists one call, hides the empty hint, and back starts the call screen with that
 * id. With no extras it needs no backend: it shows a failure toast and the empty hint, and hides
 * the list.
 */
package com.velnovel.fengyouhui.activity.doctor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.video.VideoCallingActivity;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import backend.Backend;

/** The call records of a video consultation, opened from the call screen, which back returns to. */
@RunWith(RobolectricTestRunner.class)
public class VideoPhoneMessageActivityTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void listsTheCallsOfTheOrderAndBackReturnsToTheCall() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPhoneMessageActivity.class)
                .putExtra("ids", "88").putExtra("taskId", 3);
        VideoPhoneMessageActivity activity = Robolectric.buildActivity(VideoPhoneMessageActivity.class, intent).setup().get();
        RecyclerView calls = activity.findViewById(R.id.listView);
        // Polls up to 40 rounds of 50 ms until rows arrive. getAdapter() is called without a null
        // check, so the adapter must already be set during setup.
        for (int i = 0; i < 40 && calls.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The first path the stub served must be the order query.
        assertEquals("/api/query_consult_order", backend.paths().get(0));
        assertEquals(1, calls.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_empty_hint).getVisibility());

        // Back starts the call screen instead of only finishing, so an intent is queued.
        activity.onBackPressed();
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoCallingActivity.class.getName(), back.getComponent().getClassName());
        // The ids extra comes back to the call screen as consultOrderId.
        assertEquals("88", back.getStringExtra("consultOrderId"));
    }

    @Test
    public void withoutOrderIdsItAsksForNothingAndShowsTheEmptyHint() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPhoneMessageActivity.class);
        VideoPhoneMessageActivity activity = Robolectric.buildActivity(VideoPhoneMessageActivity.class, intent).setup().get();
        // The toast is present right after setup, with no looper idling, so the missing ids are
        // handled during creation.
        assertEquals("数据获取失败", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_empty_hint).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.listView).getVisibility());
    }
}
