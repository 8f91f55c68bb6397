/*
 * Tests the CGM service's poll. The service is created, and then a user flag is stored with no run
 * saved locally for that user. The loop waits until the poll has fetched the runs list from the
 * Backend and written it to the local database. The stored run's fields are then compared with the
 * Backend's answer.
 */
package com.velnovel.fengyouhui.activity.bloodsugar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.bean.dynamicbloodsugar.DynamicBloodSugarDeviceData;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;
import com.velnovel.fengyouhui.local.database.orm.BloodSugarDatabase;
import com.velnovel.fengyouhui.utils.SpUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.util.List;

import backend.Backend;

/** The CGM service's poll (every 15 s): with no run stored for the user, it copies the user's runs from the backend. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothServicePollTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void aUserWithoutStoredRunsGetsTheRunsTheBackendKnows() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        // Only create() is called, which is enough for the poll asserted below to run.
        ServiceController<BluetoothService> controller = Robolectric.buildService(BluetoothService.class).create();
        // The user flag is written after create(), so the poll reads it on a later tick, not at
        // start-up.
        SpUtils.putPreference(controller.get(), "stepCountUserFlag", "u3");
        List<DynamicBloodSugarDeviceData> runs = null;
        // Checks up to 100 times at 200 ms, about 20 s in all, and stops as soon as rows for u3
        // appear. runs stays null only if no query ran.
        for (int i = 0; i < 100 && (runs == null || runs.isEmpty()); i++) {
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            runs = BloodSugarDatabase.queryWhere(DynamicBloodSugarDeviceData.class, "userid", new String[]{"u3"});
        }
        // The service is destroyed before the asserts, so an assertion failure does not leave it
        // running.
        controller.destroy();
        assertTrue(backend.paths().contains("/api/blood_sugar_record_list"));
        assertEquals(1, runs.size());
        // The net record id and end time come from the Backend's record list, copied into the
        // local row.
        assertEquals("41", runs.get(0).getNetRecordId());
        assertEquals("1765900000000", runs.get(0).getEndTime());
        assertTrue(runs.get(0).isUploadForBeginRecord());
    }
}
