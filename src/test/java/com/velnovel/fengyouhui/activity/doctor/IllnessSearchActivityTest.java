/*
 * Types an unknown keyword into the illness search, opened with the extras the picker passes. It
 * checks that a search request reaches the backend, that the list then holds exactly one row, and
 * that tapping that row leads to HealthRecordActivity. The backend lives only for this test and is
 * stopped in the finally block even when an assertion fails.
 */
package com.velnovel.fengyouhui.activity.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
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

/** Searching an illness, as the picker opens it: an unknown keyword becomes the one row; tapping it saves it and returns to the record. */
@RunWith(RobolectricTestRunner.class)
public class IllnessSearchActivityTest {

    @Test
    public void anUnknownKeywordIsOfferedAsACustomIllness() throws Exception {
        Backend backend = new Backend(new File("stubs/backend/json"));
        try {
            MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
            AppStaticConfig.getInstance().loadDomainNames();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), IllnessSearchActivity.class)
                    .putExtra("illnessIds", "12").putExtra("fromPage", "健康档案").putExtra("type", 1);
            IllnessSearchActivity activity = Robolectric.buildActivity(IllnessSearchActivity.class, intent).setup().get();
            ((EditText) activity.findViewById(R.id.search_edit_text)).setText("罕见病");
            // This is a fixed wait of about one second, in which the typed text sets off the
            // search request and idling the main looper delivers its reply to the list.
            for (int i = 0; i < 20; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The failure message lists every path the backend received, so a missing search call
            // reports what was requested instead.
            assertTrue(backend.paths().toString(), backend.paths().contains("/api/search_illness"));
            RecyclerView list = activity.findViewById(R.id.recycler_view);
            assertEquals(1, list.getAdapter().getItemCount());
            // A RecyclerView creates no item views until it is measured and laid out, so an exact
            // 1080 by 1920 pass builds the row before it is looked up.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            // The row is found by the Integer tag 0 and clicked.
            list.findViewWithTag(0).performClick();
            // Polls up to 40 times, about two seconds, and stops as soon as an activity start is
            // queued. Using peek leaves that intent in place for the assertion below, since the
            // tap reaches the record page only after a save round trip.
            for (int i = 0; i < 40 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(HealthRecordActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        } finally {
            backend.stop();
        }
    }
}
