package com.velnovel.fengyouhui.activity.doctor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.bean.doctor.DoctorBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import backend.Backend;

/** Choosing whom a consultation is for, opened as the booking of a consultation time opens it. */
@RunWith(RobolectricTestRunner.class)
public class PatientSelectorActivityTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void showsThePatientsOfTheAccount() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        DoctorBean doctor = new DoctorBean();
        doctor.setDoctor_id("7");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PatientSelectorActivity.class)
                .putExtra(AppConstants.doctorIdKey, "7").putExtra("consultTime", "2026-12-21|上午(周一)")
                .putExtra("doctorBean", doctor);
        PatientSelectorActivity activity = Robolectric.buildActivity(PatientSelectorActivity.class, intent).setup().get();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View list = activity.findViewById(R.id.rv_patient);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals("王小明", ((TextView) list.findViewById(R.id.name)).getText().toString());
        assertEquals("男 30岁", ((TextView) list.findViewById(R.id.age)).getText().toString());
    }
}
