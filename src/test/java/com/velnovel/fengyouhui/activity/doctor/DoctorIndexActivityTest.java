package com.velnovel.fengyouhui.activity.doctor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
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

import backend.Backend;

/** A doctor's home page as the find-doctor list opens it (his id as a number): name, hospital, dashes for no score or speed, the free consultation. */
@RunWith(RobolectricTestRunner.class)
public class DoctorIndexActivityTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void showsTheDoctorAndHisFreeConsultation() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoctorIndexActivity.class).putExtra("doctor_id", 12);
        DoctorIndexActivity activity = Robolectric.buildActivity(DoctorIndexActivity.class, intent).setup().get();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("/api/query_doctor_schedule", backend.paths().get(0));
        View list = activity.findViewById(R.id.id_7f0909e2);
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        assertEquals("王医生", ((TextView) list.findViewById(R.id.tv_doctor_index_name)).getText().toString());
        assertEquals("仁和医院", ((TextView) list.findViewById(R.id.tv_doctor_index_hospital)).getText().toString());
        assertEquals("--", ((TextView) list.findViewById(R.id.tv_doctor_index_score)).getText().toString());
        assertEquals("--", ((TextView) list.findViewById(R.id.tv_doctor_index_serve_speed)).getText().toString());
        assertEquals("图文咨询(免费)", ((TextView) activity.findViewById(R.id.tvConsultPrice)).getText().toString());
    }
}
