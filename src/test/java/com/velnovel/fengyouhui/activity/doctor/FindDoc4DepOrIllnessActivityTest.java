/*
 * Starts FindDoc4DepOrIllnessActivity with an illness id and name plus a
 * FindDepartmentIllnessPositional parsed from JSON, after writing an area file into app storage.
 * Against the Backend it checks the title, the doctor search request, the doctor id the first row
 * opens with, and the text handed to the introduction page.
 */
package com.velnovel.fengyouhui.activity.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.bean.doctor.FindDepartmentIllnessPositional;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import backend.Backend;

/** The doctors of an illness as the classes page opens it: the doctors found, the illness's introduction. */
@RunWith(RobolectricTestRunner.class)
public class FindDoc4DepOrIllnessActivityTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void listsTheIllnessDoctorsAndOpensItsIntroduction() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        // The area list the app downloads at start, as it stores it.
        try (FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput("areadatas.json", Context.MODE_PRIVATE)) {
            // One province with one city, written as UTF-8.
            out.write("{\"data\":[{\"name\":\"广东省\",\"child\":[{\"name\":\"深圳市\"}]}]}".getBytes("UTF-8"));
        }
        // The illness entry's illness_id "6" matches the illId extra, and its introduce text 血压高
        // is what the introduction Intent must carry.
        FindDepartmentIllnessPositional classes = new Gson().fromJson("{\"illness\":[{\"illness_id\":\"6\",\"paradetialname\":"
                + "\"高血压\",\"introduce\":\"血压高\"}],\"positional\":[{\"id\":\"1\"}]}", FindDepartmentIllnessPositional.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FindDoc4DepOrIllnessActivity.class)
                .putExtra("illId", "6").putExtra("illName", "高血压").putExtra("depIllPosList", classes);
        FindDoc4DepOrIllnessActivity doctors = Robolectric.buildActivity(FindDoc4DepOrIllnessActivity.class, intent).setup().get();
        // About one second for the doctor search to be answered.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("高血压", ((TextView) doctors.findViewById(R.id.tvTitle)).getText().toString());
        assertTrue(backend.paths().contains("/api/find_doctors"));
        ListView list = doctors.findViewById(R.id.lv_doctor_listview);
        // The first doctor row sits after the header views and is expected to open with doctor_id
        // "12".
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        assertEquals("12", shadowOf(doctors).getNextStartedActivity().getStringExtra("doctor_id"));
        // The introduction row is on the activity, not in the list.
        doctors.findViewById(R.id.rl_illness_intro).performClick();
        Intent intro = shadowOf(doctors).getNextStartedActivity();
        assertEquals(IllnessIntroBrowserActivity.class.getName(), intro.getComponent().getClassName());
        assertEquals("血压高", intro.getStringExtra("illnessIntro"));
    }
}
