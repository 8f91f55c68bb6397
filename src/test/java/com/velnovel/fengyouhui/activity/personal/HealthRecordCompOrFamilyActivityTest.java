/*
 * Opens the complication or family-history chooser with a patient record passed as a Serializable
 * and a "type" extra that picks the mode. With type 2, the test checks the title and one row per
 * family-history option. With type 1, on a record that holds only family history, nothing is
 * chosen, so saving must end in a prompt toast. The option helper builds each list entry.
 */
package com.velnovel.fengyouhui.activity.personal;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.bean.doctor.ComplicationOrFamilyHistoryBean;
import com.velnovel.fengyouhui.bean.doctor.PatientRecordIndexBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Family history opened from the health record (type 2): titled "家族史" and listing the record's options. */
@RunWith(RobolectricTestRunner.class)
public class HealthRecordCompOrFamilyActivityTest {

    /**
     * Builds one option with an id, a display name and a choice flag; the tests use 1 for chosen
     * and 0 for not.
     */
    private static ComplicationOrFamilyHistoryBean option(String id, String name, int chosen) {
        ComplicationOrFamilyHistoryBean bean = new ComplicationOrFamilyHistoryBean();
        bean.setParameter_id(id);
        bean.setParameter_name(name);
        bean.setIs_choice(chosen);
        return bean;
    }

    @Test
    public void familyHistoryListsTheRecordsOptions() {
        // Three options with one chosen; every one should become a row, chosen or not.
        List<ComplicationOrFamilyHistoryBean> family = new ArrayList<>();
        family.add(option("1", "高血压", 1));
        family.add(option("2", "糖尿病", 0));
        family.add(option("3", "无家族史", 0));
        PatientRecordIndexBean record = new PatientRecordIndexBean();
        record.setFamily_history(family);
        Bundle pushBundle = new Bundle();
        pushBundle.putSerializable("hr", record);
        pushBundle.putInt("type", 2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HealthRecordCompOrFamilyActivity.class)
                .putExtra("pushBundle", pushBundle);
        HealthRecordCompOrFamilyActivity activity = Robolectric.buildActivity(HealthRecordCompOrFamilyActivity.class, intent).setup().get();
        assertEquals("家族史", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // Three options in, three adapter items out, so no header or add row is counted.
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.frl_root)).getAdapter().getItemCount());
    }

    @Test
    public void complicationsOfARecordWithOnlyFamilyHistoryOpenWithNothingToSave() {
        // Only family history is set, so the record gives type 1 no complications to offer.
        List<ComplicationOrFamilyHistoryBean> family = new ArrayList<>();
        family.add(option("1", "高血压", 1));
        PatientRecordIndexBean record = new PatientRecordIndexBean();
        record.setFamily_history(family);
        Bundle pushBundle = new Bundle();
        pushBundle.putSerializable("hr", record);
        pushBundle.putInt("type", 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HealthRecordCompOrFamilyActivity.class)
                .putExtra("pushBundle", pushBundle);
        HealthRecordCompOrFamilyActivity activity = Robolectric.buildActivity(HealthRecordCompOrFamilyActivity.class, intent).setup().get();
        activity.findViewById(R.id.tv_save).performClick();
        // ShadowToast keeps the text of the latest toast shown, which here is the prompt raised by
        // the save click.
        assertEquals("请选择并发症", ShadowToast.getTextOfLatestToast());
    }
}
