/*
 * Opens all talks for doctor "5" against a Backend built on a temporary folder that holds a single
 * answer file written by the test. It checks the two rows shown, the first request path and the
 * title, which shows the answer's count. The file has to be written before the Backend is built
 * and started, and the Backend's address has to be stored as the domain before the activity
 * starts.
 */
package com.velnovel.fengyouhui.activity.doctor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.fragment.shopmall.OrderListsTest;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.Backend;

/** All talks of a doctor, opened from the doctor's page with his id: the count and the posts come from the backend. */
@RunWith(RobolectricTestRunner.class)
public class AllDoctorTalkActivityTest {
    /**
     * TemporaryFolder gives each test a fresh folder and deletes it afterwards, so answer files
     * never carry over between tests.
     */
    @Rule
    public final TemporaryFolder answers = new TemporaryFolder();
    /**
     * Assigned in the test, after the answer file exists, rather than in a field initialiser.
     */
    private Backend backend;

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void theTitleCountsTheTalksAndTheListShowsThem() throws Exception {
        // The file name follows the request path /api/doctor_talk_list checked below. The answer
        // holds two posts and a count of 2.
        Files.write(answers.newFile("api_doctor_talk_list.json").toPath(), ("{\"result_status\":\"200\",\"result_info\":{\"count\":2,\"list\":["
                + "{\"dynamic_id\":\"1\",\"user_role\":1,\"user_name\":\"王医生\",\"dynamic_content\":\"多喝水\"},"
                + "{\"dynamic_id\":\"2\",\"user_role\":1,\"user_name\":\"王医生\",\"dynamic_content\":\"早睡觉\"}]}}").getBytes(StandardCharsets.UTF_8));
        // The Backend serves from the temporary folder, so this test sees only the answer it
        // wrote.
        backend = new Backend(answers.getRoot());
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllDoctorTalkActivity.class)
                .putExtra("doctor_id", "5").putExtra("nickname", "王医生");
        // The rows and title are read right after setup, with no looper idling in between.
        AllDoctorTalkActivity activity = Robolectric.buildActivity(AllDoctorTalkActivity.class, intent).setup().get();
        ListView list = activity.findViewById(com.dratezo.call.R.id.xlv_content);
        // OrderListsTest.rows reads each row's name and content views, shown here joined by "|".
        // The two rows must appear in answer order.
        assertEquals("[王医生|多喝水, 王医生|早睡觉]", OrderListsTest.rows(list, R.id.tv_name, R.id.tv_doctor_content).toString());
        assertEquals("/api/doctor_talk_list", backend.paths().get(0));
        // The title reflects the answer's count of 2, not the number of rows in the list.
        assertEquals("2条医说", ((TextView) activity.findViewById(com.dratezo.call.R.id.tv_title)).getText().toString());
    }
}
