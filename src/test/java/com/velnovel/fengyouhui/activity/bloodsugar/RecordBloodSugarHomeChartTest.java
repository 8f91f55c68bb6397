/*
 * Writes a home reply into a fresh temporary directory and serves it through a local backend. The
 * reply has targets 3.9, 7.0 and 10.0 and four readings of the same day with different meal
 * statuses. The test then checks the chart: the first x label, each point's colour and the axis
 * top.
 */
package com.velnovel.fengyouhui.activity.bloodsugar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;
import com.velnovel.fengyouhui.utils.DateUtils;
import com.velnovel.fengyouhui.views.chat.BloodSugarChatView;
import com.velnovel.fengyouhui.views.chat.ChatData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.Backend;

/** The day's chart on the blood sugar home: each reading's colour against its meal's target, the axis top. */
@RunWith(RobolectricTestRunner.class)
public class RecordBloodSugarHomeChartTest {
    /**
     * A new temporary directory for each test instance. Creating it can throw, which is why the
     * constructor below declares throws Exception.
     */
    private final File json = Files.createTempDirectory("sugar").toFile();
    private final Backend backend = new Backend(json);

    public RecordBloodSugarHomeChartTest() throws Exception {
    }

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    /**
     * Builds one reading object with its value, meal status and measurement time. The time is
     * parsed from a fixed day plus the given clock time.
     */
    private static String reading(float glyx, String time, int status) {
        return "{\"glyx\":" + glyx + ",\"status\":" + status + ",\"measurementTime\":" + DateUtils.parseDateTime("2025-12-10 " + time) + "}";
    }

    @Test
    public void lowIsRedOverTheMealsTargetIsOrangeElseGreenAndTheAxisTopsAHighReadingByThree() throws Exception {
        // The reading file is written before the backend starts, so the first request already sees
        // it.
        Files.write(new File(json, "api_blood_sugar_home.json").toPath(), ("{\"result_status\":\"200\",\"result_info\":{"
                + "\"bloodGlucoseStandard\":{\"bloodSugar\":3.9,\"fastingBloodSugar\":7.0,\"postprandialBloodGlucose\":10.0},"
                + "\"veryDay\":[" + reading(3.5f, "07:30:00", 1) + "," + reading(8.0f, "11:30:00", 3) + ","
                + reading(9.0f, "13:30:00", 4) + "," + reading(16.4f, "19:30:00", 6) + "]}}").getBytes(StandardCharsets.UTF_8));
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        RecordBloodSugarHomeAct activity = Robolectric.buildActivity(RecordBloodSugarHomeAct.class).setup().get();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ChatData chart = ((BloodSugarChatView) activity.findViewById(R.id.chat)).getChartData();
        // The first x label is the clock time without its colon: 07:30:00 becomes "0730".
        assertEquals("0730", chart.xValues.get(0));
        // 3.5 is under the 3.9 lower limit, so it is red.
        assertEquals("#ff86a0", chart.points.get(0).color);
        // 8.0 with status 3 is orange and 9.0 with status 4 is green. The two statuses must
        // therefore be checked against different targets, one below 8.0 and one above 9.0.
        assertEquals("#ffbf42", chart.points.get(1).color);
        assertEquals("#3de393", chart.points.get(2).color);
        // 16.4 with status 6 is over its target and orange.
        assertEquals("#ffbf42", chart.points.get(3).color);
        // 16.4 plus three is 19.4, and the axis top is held as 19.
        assertEquals(19, chart.max);
    }
}
