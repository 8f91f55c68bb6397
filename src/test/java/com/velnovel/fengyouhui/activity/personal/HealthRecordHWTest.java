package com.velnovel.fengyouhui.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.bean.doctor.PatientBodyBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;
import com.velnovel.fengyouhui.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import backend.Backend;

/** Height and weight in the health record: the list shows the server's records; a record opened from it fills the editor. */
@RunWith(RobolectricTestRunner.class)
public class HealthRecordHWTest {

    @Test
    public void theListShowsTheRecords() throws Exception {
        Backend backend = new Backend(new File("stubs/backend/json"));
        try {
            MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
            AppStaticConfig.getInstance().loadDomainNames();
            SpUtils.putPreference(RuntimeEnvironment.getApplication(), AppConstants.tokenKey, "t1");
            HealthRecordHWListActivity activity = Robolectric.buildActivity(HealthRecordHWListActivity.class).setup().get();
            for (int i = 0; i < 20; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(backend.paths().toString(), backend.paths().contains("/api/find_hw_list"));
            assertEquals(2, ((RecyclerView) activity.findViewById(R.id.question_records_view)).getAdapter().getItemCount());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void aRecordFromTheListFillsTheEditor() {
        PatientBodyBean record = new PatientBodyBean();
        record.setId("2");
        record.setMeasure_time("2024-02-01 08:00");
        record.setHeight(170);
        record.setWeight(70);
        Bundle args = new Bundle();
        args.putSerializable("hrHW", record);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HealthRecordHWEditActivity.class).putExtra("pushBundle", args);
        HealthRecordHWEditActivity activity = Robolectric.buildActivity(HealthRecordHWEditActivity.class, intent).setup().get();
        assertEquals("2024-02-01 08:00", ((TextView) activity.findViewById(R.id.tv_measure_time)).getText().toString());
        assertEquals("170", ((TextView) activity.findViewById(R.id.et_height_input)).getText().toString());
        assertEquals("70", ((TextView) activity.findViewById(R.id.et_weight_input)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_delete_button).getVisibility());
    }
}
