/*
 * Runs the transfer doctor list against the stub backend. It opens with the current doctor's id
 * and name and a patient, then checks the tip text built from that name. It taps the first listed
 * doctor, goes on through the message box that appears, and checks that payment opens for the
 * tapped doctor. settle() is the shared wait for network answers between steps.
 */
package com.velnovel.fengyouhui.activity.doctor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.bean.doctor.DoctorBean;
import com.velnovel.fengyouhui.bean.multiplePatient.PatientItemBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import backend.Backend;

/** The doctors offered for a transfer, opened from the chat with the current doctor and patient. */
@RunWith(RobolectricTestRunner.class)
public class RecommendDoctorListActivityTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    /**
     * Twenty 50 ms sleeps, each followed by running the main looper's queued tasks, give
     * background answers about a second to post back.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void choosingAPaidTransferOpensThePaymentForThatDoctor() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecommendDoctorListActivity.class)
                .putExtra(AppConstants.doctorIdKey, "7").putExtra("doctorName", "王")
                .putExtra("PatientItemBean", new PatientItemBean(4));
        RecommendDoctorListActivity activity = Robolectric.buildActivity(RecommendDoctorListActivity.class, intent).setup().get();
        settle();
        // The doctor name passed in as "王" is placed inside the tip, followed by the doctor
        // suffix.
        assertEquals("选择推荐医生后，将取消与王医生的咨询，咨询费多退少补",
                ((TextView) activity.findViewById(R.id.tipView)).getText().toString());
        ListView list = activity.findViewById(R.id.doctorListView);
        // performItemClick with a null view and position 0 calls the list's item listener
        // directly, without laying out any rows.
        list.performItemClick(null, 0, 0);
        // A second wait lets any work started by the tap finish before the dialog is read.
        settle();
        // In this dialog the button with the cancel id is the one that goes on to payment, as the
        // next assertions show.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_main_msgbox_cancel).performClick();
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConsultOrderPayActivity.class.getName(), pay.getComponent().getClassName());
        // The payment screen gets consult type 2 and the first listed doctor, id "21", not the
        // current doctor "7".
        assertEquals(2, pay.getIntExtra("consultType", 0));
        assertEquals("21", ((DoctorBean) pay.getSerializableExtra("doctorBean")).getDoctor_id());
    }
}
