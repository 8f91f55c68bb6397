/*
 * Builds the base-info screen from a PatientRecordIndexBean, put as a Serializable under "hr"
 * inside a pushBundle extra, then checks what the screen shows and what it sends on save. The
 * first test reads the fixed fields. It then measures and lays out the illness RecyclerView by
 * hand, so its rows exist as child views. The second test picks a sex in the single-choice dialog
 * and waits on a TestServer for the save request. Sex 2 is shown as 女, and choosing 女 sends sex=2.
 */
package com.velnovel.fengyouhui.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.TestServer;
import com.velnovel.fengyouhui.bean.doctor.PatientRecordBaseInfoBean;
import com.velnovel.fengyouhui.bean.doctor.PatientRecordIndexBean;
import com.velnovel.fengyouhui.bean.doctor.StandardDepartmentOrIllnessBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The record's base information opened from the health record: the person's relation, name, sex, birthday and illnesses are shown. */
@RunWith(RobolectricTestRunner.class)
public class HealthRecordBaseInfoActivityTest {

    @Test
    public void showsThePersonOfTheRecord() {
        PatientRecordBaseInfoBean person = new PatientRecordBaseInfoBean();
        person.setSick_rel_name("本人");
        person.setUser_name("王一");
        // Sex 2 is the value the screen shows as 女 below.
        person.setSex(2);
        person.setBirthday("1980-05-01");
        StandardDepartmentOrIllnessBean gout = new StandardDepartmentOrIllnessBean();
        gout.setName("痛风");
        // A full date is stored, but the row shows only year and month: 2019-03.
        gout.setDiagnose_time("2019-03-02");
        // Only gout has a stones count; diabetes leaves it unset, and its stones row is GONE
        // below.
        gout.setGout_stones_num("2个");
        StandardDepartmentOrIllnessBean diabetes = new StandardDepartmentOrIllnessBean();
        diabetes.setName("糖尿病");
        diabetes.setDiagnose_time("2020-11-20");
        // Gout then diabetes is the row order checked below.
        person.setIllness_list(new ArrayList<>(Arrays.asList(gout, diabetes)));
        PatientRecordIndexBean record = new PatientRecordIndexBean();
        record.setPatient_record(person);
        Bundle pushBundle = new Bundle();
        // putSerializable needs the record and the beans it holds to be Serializable.
        pushBundle.putSerializable("hr", record);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HealthRecordBaseInfoActivity.class)
                .putExtra("pushBundle", pushBundle);
        HealthRecordBaseInfoActivity activity = Robolectric.buildActivity(HealthRecordBaseInfoActivity.class, intent).setup().get();
        assertEquals("本人", ((TextView) activity.findViewById(R.id.tv_sickrel_show)).getText().toString());
        assertEquals("王一", ((TextView) activity.findViewById(R.id.tv_name_show)).getText().toString());
        assertEquals("女", ((TextView) activity.findViewById(R.id.tv_sex_show)).getText().toString());
        assertEquals("1980-05-01", ((TextView) activity.findViewById(R.id.tv_birthday_show)).getText().toString());

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Measures and lays out the list at 1080 × 3000 so the adapter binds rows into child views
        // before they are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 3000);
        List<View> rows = new ArrayList<>();
        // Only children that hold an illness-name view are kept; children of any other layout are
        // skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.tv_illname_show) != null) rows.add(list.getChildAt(i));
        }
        assertEquals(2, rows.size());
        assertEquals("痛风", ((TextView) rows.get(0).findViewById(R.id.tv_illname_show)).getText().toString());
        assertEquals("2019-03", ((TextView) rows.get(0).findViewById(R.id.tv_diagnostime_show)).getText().toString());
        assertEquals("2个", ((TextView) rows.get(0).findViewById(R.id.tv_goutstones_show)).getText().toString());
        // The operation field was never set, and the row shows 否 for it.
        assertEquals("否", ((TextView) rows.get(0).findViewById(R.id.tv_operation_show)).getText().toString());
        assertEquals("糖尿病", ((TextView) rows.get(1).findViewById(R.id.tv_illname_show)).getText().toString());
        assertEquals("2020-11", ((TextView) rows.get(1).findViewById(R.id.tv_diagnostime_show)).getText().toString());
        assertEquals(View.GONE, rows.get(1).findViewById(R.id.rl_goutstone_selected).getVisibility());
    }

    @Test
    public void savingAWomanSendsTheSexShownAsWoman() throws Exception {
        // TestServer answers the save path with result_status 200; answer() and start() chain, and
        // stop() in finally frees the server.
        TestServer server = new TestServer().answer("/api/save_patient_record_base_info", "{\"result_status\":\"200\"}").start();
        try {
            PatientRecordBaseInfoBean person = new PatientRecordBaseInfoBean();
            person.setSick_rel("1");
            person.setSick_rel_name("本人");
            person.setUser_name("王一");
            // Starts at 1, so the save can send 2 only if the dialog choice took effect.
            person.setSex(1);
            person.setBirthday("1980-05-01");
            StandardDepartmentOrIllnessBean gout = new StandardDepartmentOrIllnessBean();
            gout.setId("5");
            gout.setName("痛风");
            person.setIllness_list(new ArrayList<>(Arrays.asList(gout)));
            PatientRecordIndexBean record = new PatientRecordIndexBean();
            record.setPatient_record(person);
            Bundle pushBundle = new Bundle();
            pushBundle.putSerializable("hr", record);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), HealthRecordBaseInfoActivity.class)
                    .putExtra("pushBundle", pushBundle);
            HealthRecordBaseInfoActivity activity = Robolectric.buildActivity(HealthRecordBaseInfoActivity.class, intent).setup().get();

            activity.findViewById(R.id.ll_sex_select).performClick();
            ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.lv_single_choose);
            // Options are listed as 男 then 女; rowTexts reads each row's tv_content.
            assertEquals(Arrays.asList("男", "女"), TestServer.rowTexts(options, R.id.tv_content));
            // Clicking row index 1 picks 女 and updates the shown sex at once.
            options.getChildAt(1).performClick();
            assertEquals("女", ((TextView) activity.findViewById(R.id.tv_sex_show)).getText().toString());
            // The text on the right of the bar saves the record.
            activity.findViewById(R.id.bar_right_txt).performClick();

            // waitFor returns the recorded request to that path as a string, which the assertion
            // searches.
            String request = server.waitFor("/api/save_patient_record_base_info");
            // 女 is sent as sex=2, the same number that shows as 女 in the first test.
            assertTrue(request, request.contains("sex=2"));
        } finally {
            server.stop();
        }
    }
}
