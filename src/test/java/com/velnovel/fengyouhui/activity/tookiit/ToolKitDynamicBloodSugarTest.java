/*
 * Checks the two routes the CGM tool takes when tapped in the tool kit. The test writes its own
 * kit answer into a temporary JSON directory that the stub backend serves, sets the step-count
 * user flag, and loads the kit. Before any run is stored, tapping the tool starts a screen
 * carrying the tool's skipUrl. After a run for the same user is inserted into the blood-sugar
 * database, the same tap starts the first-detect screen with status 1 and the run's record id.
 */
package com.velnovel.fengyouhui.activity.tookiit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.bloodsugar.DynamicBloodSugarFirstDetectActivity;
import com.velnovel.fengyouhui.bean.dynamicbloodsugar.DynamicBloodSugarDeviceData;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;
import com.velnovel.fengyouhui.local.database.orm.BloodSugarDatabase;
import com.velnovel.fengyouhui.utils.SpUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.Backend;

/** The CGM tool: its introduction the first time, then the first-detect screen resuming the user's open run. */
@RunWith(RobolectricTestRunner.class)
public class ToolKitDynamicBloodSugarTest {
    /**
     * A fresh temporary directory per test instance, so the kit answer this test writes is the
     * only file in it.
     */
    private final File json = Files.createTempDirectory("tools").toFile();
    private final Backend backend = new Backend(json);

    /**
     * Declared only so the checked exception that createTempDirectory may throw in the field
     * initializer is allowed.
     */
    public ToolKitDynamicBloodSugarTest() throws Exception {
    }

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void firstTheIntroductionThenTheOpenRunWaitingForItsFastingValue() throws Exception {
        // Written before backend.start(), so the kit answer is on disk when the screen asks for
        // it.
        Files.write(new File(json, "api_get_tool_kit.json").toPath(), ("{\"result_status\":\"200\",\"result_info\":{\"myTool\":[],"
                + "\"tools\":[{\"classify_name\":\"设备\",\"toolVo\":[{\"toolId\":9,\"toolName\":\"动态血糖\","
                + "\"skipPage\":\"dynamicBloodSugar\",\"skipUrl\":\"https://h5.example/cgm\"}]}]}}").getBytes(StandardCharsets.UTF_8));
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        // Uses the same id as the run inserted below, which ties that run to the current user.
        SpUtils.putPreference(RuntimeEnvironment.getApplication(), "stepCountUserFlag", "u9");
        ToolKitActivity activity = Robolectric.buildActivity(ToolKitActivity.class).setup().get();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        BaseQuickAdapter adapter = (BaseQuickAdapter) ((androidx.recyclerview.widget.RecyclerView)
                activity.findViewById(R.id.rv_tools_section_list)).getAdapter();

        // First tap, with no stored run: the started screen carries the tool's skipUrl in its url
        // extra.
        adapter.getOnItemClickListener().onItemClick(adapter, null, 1);
        assertEquals("https://h5.example/cgm", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));

        DynamicBloodSugarDeviceData run = new DynamicBloodSugarDeviceData();
        run.setUserId("u9");
        run.setRecordId("r9x");
        run.setFirstConnectTime("1765860000000");
        // Inserting the run between the two taps changes where the second tap goes.
        BloodSugarDatabase.insert(run);
        adapter.getOnItemClickListener().onItemClick(adapter, null, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DynamicBloodSugarFirstDetectActivity.class.getName(), next.getComponent().getClassName());
        // The run sets only its user, record id and first-connect time. For such a run the intent
        // carries status 1 and the record id "r9x".
        assertEquals(1, next.getIntExtra("status", -1));
        assertEquals("r9x", next.getStringExtra("currentRecordId"));
    }
}
