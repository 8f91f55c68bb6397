/*
 * Tests the monitoring screen on a run whose first connection was five minutes ago. A run is
 * stored for the user, and the screen is built and given time to load. A low-current event is
 * posted, and the test checks that the alert shows. The list is measured and laid out by hand so
 * its status header exists. The test then checks that calibration is still disabled, that the
 * calibration label offers the stored fasting value for re-entry, and that tapping the chart opens
 * the day chart with a date.
 */
package com.velnovel.fengyouhui.activity.bloodsugar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.bean.dynamicbloodsugar.DynamicBloodSugarDeviceData;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;
import com.velnovel.fengyouhui.activity.model.LowIValueEvent;
import com.velnovel.fengyouhui.local.database.orm.BloodSugarDatabase;
import com.velnovel.fengyouhui.utils.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import backend.Backend;

/** The monitoring screen as the first-detect screen opens it, on a run connected five minutes ago. */
@RunWith(RobolectricTestRunner.class)
public class DynamicBloodSugarDetectingActivityTest {

    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void waitsForCalibrationShowsTheSensorsAlertAndTheChartOpensTheDay() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        Application app = RuntimeEnvironment.getApplication();
        // The run below is stored under this user flag, which the screen uses to find the user's
        // run.
        SpUtils.putPreference(app, "stepCountUserFlag", "u5");
        // The database is opened by name before insert, because the run must be stored before the
        // screen queries it.
        BloodSugarDatabase.init(app, "FYHDynamicBloodSugar");
        DynamicBloodSugarDeviceData run = new DynamicBloodSugarDeviceData();
        run.setUserId("u5");
        run.setRecordId("r5");
        // First connect is five minutes before now, so the run is fresh and calibration is not yet
        // allowed.
        run.setFirstConnectTime(String.valueOf(System.currentTimeMillis() - 5 * 60 * 1000));
        BloodSugarDatabase.insert(run);

        DynamicBloodSugarDetectingActivity activity =
                Robolectric.buildActivity(DynamicBloodSugarDetectingActivity.class).setup().get();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The alert is checked right after post(), so the screen's subscriber must handle the
        // event on the posting thread.
        EventBus.getDefault().post(new LowIValueEvent());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.alert_layout).getVisibility());
        assertEquals(activity.getString(R.string.i_value_low), ((TextView) activity.findViewById(R.id.tv_alert)).getText().toString());

        // the status header is the list's first row once the runs list has loaded
        RecyclerView list = activity.findViewById(R.id.list_view);
        // The list was not laid out in the test, so measure and layout are forced at 1080 × 4000
        // px to make it create its rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        View header = list.getChildAt(0);
        // The header's position among the rows is not fixed, so rows are scanned until one holds
        // the calibration view. This throws if none does.
        for (int i = 1; header.findViewById(R.id.tv_calibration) == null; i++) {
            header = list.getChildAt(i);
        }
        assertFalse(header.findViewById(R.id.tv_calibration).isEnabled());

        // with a fasting value stored, the calibration label offers it for re-entry
        run.setEmptyBloodSugarValue("6.2");
        BloodSugarDatabase.update(run);
        header.findViewById(R.id.tv_dynamic_calibration_label).performClick();
        assertEquals("已录入空腹血糖值6.2mmol/L，可重新录入",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_input_tip)).getText().toString());

        header.findViewById(R.id.chart_blood_sugar).performClick();
        // The chart click starts the day chart, and the intent carries the day as the
        // currentSelectDate string.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DynamicBloodSugarBigChartActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(next.getStringExtra("currentSelectDate"));
    }
}
