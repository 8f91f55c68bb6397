/*
 * Opens the base-information screen for record 12 and checks what it shows once the server's
 * answer has arrived. The first test uses the stub backend and checks the name, marriage, address
 * and the hidden birth chooser. The second serves one minimal body from a MockWebServer, waits
 * until the marriage field shows it, and then checks that a typed height is kept.
 */
package com.velnovel.fengyouhui.activity.medicalrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The record's base information, opened with its id from the record page, shows what the server holds. */
@RunWith(RobolectricTestRunner.class)
public class HealthBaseMessageActivityTest {

    @Test
    public void showsTheVerifiedPersonsBaseInformation() throws Exception {
        // The stub backend is created per test and is stopped in the finally block below.
        Backend backend = new Backend(new File("stubs/backend/json"));
        try {
            MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
            AppStaticConfig.getInstance().loadDomainNames();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), HealthBaseMessageActivity.class)
                    .putExtra("healthbasemessageid", "12");
            HealthBaseMessageActivity activity = Robolectric.buildActivity(HealthBaseMessageActivity.class, intent).setup().get();
            for (int i = 0; i < 20; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The info endpoint must have been hit, or the checks below would read the empty
            // layout.
            assertTrue(backend.paths().toString(), backend.paths().contains("/api/health_base_message_info"));
            assertEquals("王一", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
            assertEquals("已婚", ((TextView) activity.findViewById(R.id.tv_marriage)).getText().toString());
            assertEquals("长街1号", ((TextView) activity.findViewById(R.id.tv_address)).getText().toString());
            // The birth chooser row is hidden for this record.
            assertEquals(View.GONE, activity.findViewById(R.id.ll_choose_birth).getVisibility());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void aHeightTypedWhenTheServerGivesNoLimitIsKept() throws Exception {
        // Exactly one response is queued: the first request gets it and takes its fields from this
        // body.
        MockWebServer server = new MockWebServer();
        // The body holds only count 0, the marital status and sex, with no other result fields.
        server.enqueue(new MockResponse().setBody("{\"result_status\":\"200\",\"result_info\":{\"count\":0,\"marital\":\"已婚\",\"sex\":1}}"));
        try {
            server.start();
            MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", server.url("/").toString());
            AppStaticConfig.getInstance().loadDomainNames();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), HealthBaseMessageActivity.class)
                    .putExtra("healthbasemessageid", "12");
            HealthBaseMessageActivity activity = Robolectric.buildActivity(HealthBaseMessageActivity.class, intent).setup().get();
            TextView marriage = activity.findViewById(R.id.tv_marriage);
            // Waits at most 40 × 50 ms, about two seconds, and stops as soon as "已婚" appears,
            // which shows the response has been applied.
            for (int i = 0; i < 40 && !"已婚".contentEquals(marriage.getText()); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            EditText height = activity.findViewById(R.id.et_height);
            // The height is typed only after the response is applied, so any handling tied to that
            // response is already in place.
            height.setText("170");
            // The text stays "170" after being set.
            assertEquals("170", height.getText().toString());
        } finally {
            // Shutting down in finally releases the server even if setup or an assertion fails.
            server.shutdown();
        }
    }
}
