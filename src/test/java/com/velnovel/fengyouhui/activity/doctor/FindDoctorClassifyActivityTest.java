package com.velnovel.fengyouhui.activity.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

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
import java.io.FileOutputStream;

import backend.Backend;

/** The find-doctor classes: a department or an illness opens its doctors, filtered by it. */
@RunWith(RobolectricTestRunner.class)
public class FindDoctorClassifyActivityTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void anIllnessOpensItsDoctorsAndItsIntroduction() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        // The area list the app downloads at start, as it stores it.
        try (FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput("areadatas.json", Context.MODE_PRIVATE)) {
            out.write("{\"data\":[{\"name\":\"广东省\",\"child\":[{\"name\":\"深圳市\"}]}]}".getBytes("UTF-8"));
        }
        FindDoctorClassifyActivity classes = Robolectric.buildActivity(FindDoctorClassifyActivity.class).setup().get();
        idle();
        ((GridView) classes.findViewById(R.id.egv_department)).performItemClick(null, 0, 0);
        Intent department = shadowOf(classes).getNextStartedActivity();
        assertEquals(FindDoc4DepOrIllnessActivity.class.getName(), department.getComponent().getClassName());
        assertEquals("4", department.getStringExtra("depId"));
        assertEquals("心内科", department.getStringExtra("depName"));
        ((GridView) classes.findViewById(R.id.egv_illness)).performItemClick(null, 0, 0);
        Intent illness = shadowOf(classes).getNextStartedActivity();
        assertEquals("6", illness.getStringExtra("illId"));

        FindDoc4DepOrIllnessActivity doctors = Robolectric.buildActivity(FindDoc4DepOrIllnessActivity.class, illness).setup().get();
        idle();
        assertEquals("高血压", ((TextView) doctors.findViewById(R.id.tvTitle)).getText().toString());
        assertTrue(backend.paths().contains("/api/find_doctors"));
        ListView list = doctors.findViewById(R.id.lv_doctor_listview);
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        assertEquals("12", shadowOf(doctors).getNextStartedActivity().getStringExtra("doctor_id"));
        doctors.findViewById(R.id.rl_illness_intro).performClick();
        Intent intro = shadowOf(doctors).getNextStartedActivity();
        assertEquals(IllnessIntroBrowserActivity.class.getName(), intro.getComponent().getClassName());
        assertEquals("血压高", intro.getStringExtra("illnessIntro"));
    }
}
