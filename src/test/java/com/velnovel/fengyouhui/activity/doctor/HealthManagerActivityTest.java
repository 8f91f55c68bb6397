package com.velnovel.fengyouhui.activity.doctor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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

import java.io.File;

import backend.Backend;

/** The account's patients (nothing in the app starts it; started with no extras). */
@RunWith(RobolectricTestRunner.class)
public class HealthManagerActivityTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void noPatientsShowsTheNoticeAndAddingOpensThePatientForm() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        HealthManagerActivity activity = Robolectric.buildActivity(HealthManagerActivity.class).setup().get();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_empty_notice_content).getVisibility());
        assertEquals("暂无患者", ((TextView) activity.findViewById(R.id.tv_empty)).getText().toString());
        activity.onViewClicked(activity.findViewById(R.id.tv_submit)); // straight to the handler: ButterKnife debounces clicks across tests
        assertEquals(PatientInfoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
