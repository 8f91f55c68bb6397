package com.velnovel.fengyouhui.activity.doctor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import backend.Backend;

/** All talks of a doctor, opened from the doctor's page with his id: the count comes from the backend. */
@RunWith(RobolectricTestRunner.class)
public class AllDoctorTalkActivityTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void theTitleCountsTheTalksTheBackendHas() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllDoctorTalkActivity.class)
                .putExtra("doctor_id", "5").putExtra("nickname", "王医生");
        AllDoctorTalkActivity activity = Robolectric.buildActivity(AllDoctorTalkActivity.class, intent).setup().get();
        TextView title = activity.findViewById(com.dratezo.call.R.id.tv_title);
        for (int i = 0; i < 40 && !"5条医说".contentEquals(title.getText()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("/api/doctor_talk_list", backend.paths().get(0));
        assertEquals("5条医说", title.getText().toString());
    }
}
