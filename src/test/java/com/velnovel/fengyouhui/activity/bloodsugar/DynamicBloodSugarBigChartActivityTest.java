/*
 * Tests the full-day CGM chart for a past day. Each test writes its own JSON into a temporary
 * directory served by the Backend: the targets file is copied over, and a day file holds two
 * readings. The activity is opened with a time on that day, and the test waits for loading. It
 * checks the date label, the visible next-day button, and that readings are plotted at their
 * minute of the day in time order.
 */
package com.velnovel.fengyouhui.activity.bloodsugar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;
import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;

import backend.Backend;

/** A past day's CGM chart, opened with the run's first connect time as the device history opens it. */
@RunWith(RobolectricTestRunner.class)
public class DynamicBloodSugarBigChartActivityTest {
    /**
     * A fresh temporary directory per test instance means the day's JSON written below affects
     * only this Backend.
     */
    private final File json = Files.createTempDirectory("cgm").toFile();
    private final Backend backend = new Backend(json);

    /**
     * The constructor is declared only so it can throw the checked IOException from
     * createTempDirectory in the field initializer.
     */
    public DynamicBloodSugarBigChartActivityTest() throws Exception {
    }

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void showsTheDayAndPlotsEachReadingAtItsMinuteOfTheDay() throws Exception {
        Calendar day = Calendar.getInstance();
        // Midnight of the day in the default time zone is the base for every time below, so the
        // minutes match whatever zone the test runs in.
        day.set(2025, Calendar.DECEMBER, 10, 0, 0, 0);
        day.set(Calendar.MILLISECOND, 0);
        long midnight = day.getTimeInMillis();
        // The targets file is copied from the shared JSON directory because the chart screen also
        // requests it.
        Files.copy(new File("stubs/backend/json/api_blood_sugar_target.json").toPath(), new File(json, "api_blood_sugar_target.json").toPath());
        // The readings sit at 540 and 510 minutes after midnight, in reverse order, so the chart's
        // first entry at x = 510 shows they are sorted by time.
        Files.write(new File(json, "api_dynamic_blood_sugar_by_day.json").toPath(), ("{\"result_status\":\"200\",\"result_info\":["
                + "{\"value\":\"6.4\",\"measure_time\":\"" + (midnight + 540 * 60000L) + "\"},"
                + "{\"value\":\"5.8\",\"measure_time\":\"" + (midnight + 510 * 60000L) + "\"}]}").getBytes(StandardCharsets.UTF_8));
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicBloodSugarBigChartActivity.class)
                .putExtra("currentSelectDate", String.valueOf(midnight + 8 * 3600000L));
        DynamicBloodSugarBigChartActivity activity =
                Robolectric.buildActivity(DynamicBloodSugarBigChartActivity.class, intent).setup().get();
        // About one second of sleeping and draining lets both requests return and the chart be
        // filled.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("2025-12-10", ((TextView) activity.findViewById(R.id.tv_date)).getText().toString());
        // The day shown is in the past, so the next-day button is visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_tomorrow).getVisibility());
        LineDataSet line = ((LineChart) activity.findViewById(R.id.dyn_blood_sugar_chart)).getData().getDataSetByIndex(0);
        assertEquals(2, line.getEntryCount());
        // The x value is minutes since midnight: 510 for the 5.8 reading.
        assertEquals(510f, line.getValues().get(0).getX(), 0.01f);
        assertEquals(5.8f, line.getValues().get(0).getY(), 0.01f);
    }
}
