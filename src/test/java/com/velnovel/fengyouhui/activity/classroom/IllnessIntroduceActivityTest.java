/*
 * Opens an illness's introduction with an IllnessCollectionBean built in the test, whose name, id
 * 3 and manage id m3 are distinct. Distinct values show which one each next screen receives. After
 * the detail call to the stub backend settles, the test taps the drug and doctor entries in the
 * list header. It reads each intent Robolectric records, without launching the screens.
 */
package com.velnovel.fengyouhui.activity.classroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.doctor.FindDoctorByConditionNewActivity;
import com.velnovel.fengyouhui.bean.common.IllnessBean;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import backend.Backend;

/** An illness's introduction, opened from the encyclopedia with the illness: its name; its drugs open by its manage id, its doctors by its illness id. */
@RunWith(RobolectricTestRunner.class)
public class IllnessIntroduceActivityTest {
    /**
     * Started inside the test and stopped after it, so its recorded paths belong to this test
     * alone.
     */
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void showsTheIllnessAndItsDrugsOpenByItsManageId() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        // The bean is filled by hand, so the page gets no more than these three fields from its
        // extra.
        IllnessBean.IllnessCollectionBean illness = new IllnessBean.IllnessCollectionBean();
        illness.setIllnessName("痛风");
        illness.setIllnessId(3);
        illness.setIllnessManageId("m3");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IllnessIntroduceActivity.class)
                .putExtra("illness", illness);
        IllnessIntroduceActivity activity = Robolectric.buildActivity(IllnessIntroduceActivity.class, intent).setup().get();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The detail call must have been made; the recorded paths are the failure message.
        assertTrue(backend.paths().toString(), backend.paths().contains("/api/query_illness_detail"));
        assertEquals("痛风", ((TextView) activity.findViewById(R.id.tv_header_center_center_title)).getText().toString());
        ListView list = activity.findViewById(R.id.lv_content);
        // The introduction header is read at adapter position 1, built fresh with a null
        // convertView.
        View header = list.getAdapter().getView(1, null, list);
        assertEquals(View.VISIBLE, header.findViewById(R.id.tv_introduce).getVisibility());

        header.findViewById(R.id.ll_drug).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RelativeDrugActivity.class.getName(), next.getComponent().getClassName());
        // The drug page gets the manage id m3, not the numeric id, as a string extra named
        // illness_id.
        assertEquals("m3", next.getStringExtra("illness_id"));

        // Only the doctor entry uses the numeric id: 3 as diseaseId, with the name as illName.
        header.findViewById(R.id.ll_consult_doctor).performClick();
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FindDoctorByConditionNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("diseaseId", 0));
        assertEquals("痛风", next.getStringExtra("illName"));
    }
}
