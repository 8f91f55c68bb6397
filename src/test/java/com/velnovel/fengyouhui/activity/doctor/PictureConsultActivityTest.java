/*
 * Exercises the picture consultation form for consult types 0, 1 and 2, each opened with a patient
 * already chosen. start() builds the intent the doctor's home page sends and runs the activity to
 * resumed. The plain tests check the title, the patient line, the length check, and how the
 * patient selector is started. The two schedule tests use openSchedules to answer the
 * doctor-schedules request from a MockWebServer, then drive the SubscribeDialog's date and time
 * lists, which layOut sizes so their rows exist.
 */
package com.velnovel.fengyouhui.activity.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.bean.multiplePatient.PatientItemBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;
import com.velnovel.fengyouhui.views.dialog.SubscribeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The picture consultation form, opened as the doctor's home page opens it for a chosen patient. */
@RunWith(RobolectricTestRunner.class)
public class PictureConsultActivityTest {

    /**
     * The doctor id goes in as the string "7" and consultType as an int; setup() takes the
     * activity through create, start and resume.
     */
    private static PictureConsultActivity start(int consultType) {
        PatientItemBean patient = new PatientItemBean(4);
        patient.setName("王小明");
        // Sex code "1" and age "30" are what the patient line is expected to render as the male
        // label and "30" with the age suffix.
        patient.setSex("1");
        patient.setAge("30");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureConsultActivity.class)
                .putExtra(AppConstants.doctorIdKey, "7").putExtra("consultType", consultType)
                .putExtra("fromPage", "医生首页").putExtra("PatientItemBean", patient);
        return Robolectric.buildActivity(PictureConsultActivity.class, intent).setup().get();
    }

    @Test
    public void showsThePatientAndRefusesATooShortDescription() {
        PictureConsultActivity activity = start(0);
        assertEquals("图文咨询", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("下一步", ((TextView) activity.findViewById(R.id.tv_submit)).getText().toString());
        assertEquals("王小明，男，30岁", ((TextView) activity.findViewById(R.id.patientInfo)).getText().toString());

        ((EditText) activity.findViewById(R.id.et_input_content)).setText("痛");
        activity.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入2~500字的病情描述", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPhoneConsultChangesItsPatientInTheSelectorForTheSameDoctor() {
        // Type 1 is the phone consult, and tapping the patient starts the selector for a result.
        PictureConsultActivity activity = start(1);
        activity.findViewById(R.id.patient).performClick();
        ShadowActivity.IntentForResult selector = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PatientSelectorActivity.class.getName(), selector.intent.getComponent().getClassName());
        // The form starts the selector for a result with request code 100.
        assertEquals(100, selector.requestCode);
        // The id was passed in as the string "7" but must reach the selector as an int extra.
        // Reading it with getIntExtra and a default of 0 catches a plain string pass-through,
        // which would yield 0.
        assertEquals(7, selector.intent.getIntExtra(AppConstants.doctorIdKey, 0));
    }

    @Test
    public void aVideoConsultOffersTheDoctorsScheduleDatesAndTheFirstDatesTimes() throws Exception {
        MockWebServer server = new MockWebServer();
        try {
            // The body is the tail of a JSON array, because openSchedules puts the status and the
            // opening bracket in front. Each test therefore supplies the date objects and the
            // closing brackets. Here there are two dates, the first holding the 09:00 and 10:00
            // slots and the second empty.
            SubscribeDialog dialog = openSchedules(server, "{\"aging\":\"12-21 周一\",\"list\":[{\"hmTime\":\"09:00\",\"appointmentTime\":\"t1\",\"appointmentCount\":3},"
                    + "{\"hmTime\":\"10:00\",\"appointmentTime\":\"t2\",\"appointmentCount\":1}]},{\"aging\":\"12-22 周二\",\"list\":[]}]}");
            ListView dates = dialog.getLvShowListLeft();
            ListView times = dialog.getLvShowListRight();
            layOut(dates, times);
            // Each date row shows the date's text, and the time list opens on the first date's
            // slots.
            assertEquals("12-21 周一", ((TextView) dates.getChildAt(0).findViewById(R.id.textNet)).getText().toString());
            assertEquals("12-22 周二", ((TextView) dates.getChildAt(1).findViewById(R.id.textNet)).getText().toString());
            assertEquals("09:00", ((TextView) times.getChildAt(0).findViewById(R.id.textNet)).getText().toString());
            assertEquals("10:00", ((TextView) times.getChildAt(1).findViewById(R.id.textNet)).getText().toString());
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void tappingAGreyedSlotAfterALaterSlotOnAnotherDateKeepsTheDialogWorking() throws Exception {
        MockWebServer server = new MockWebServer();
        try {
            // The second date holds a single greyed slot, with isAsh true and a count of 0.
            SubscribeDialog dialog = openSchedules(server, "{\"aging\":\"12-21 周一\",\"list\":[{\"hmTime\":\"09:00\",\"appointmentTime\":\"t1\",\"appointmentCount\":3},"
                    + "{\"hmTime\":\"10:00\",\"appointmentTime\":\"t2\",\"appointmentCount\":1}]},"
                    + "{\"aging\":\"12-22 周二\",\"list\":[{\"hmTime\":\"09:00\",\"appointmentTime\":\"t3\",\"appointmentCount\":0,\"isAsh\":true}]}]}");
            ListView dates = dialog.getLvShowListLeft();
            ListView times = dialog.getLvShowListRight();
            layOut(dates, times);
            // Picks the 10:00 slot on the first date, then switches to the second date; the layOut
            // that follows creates rows for the new time list.
            times.getChildAt(1).findViewById(R.id.ll_right).performClick();
            dates.getChildAt(1).findViewById(R.id.ll_left).performClick();
            layOut(dates, times);
            // A count of 1 confirms the time list now holds the second date's single slot.
            assertEquals(1, times.getAdapter().getCount());
            // Tapping the greyed slot must not replace the earlier pick.
            times.getChildAt(0).findViewById(R.id.ll_right).performClick();

            // The time picked on the first date is still the choice, so the dialog goes on.
            dialog.getTvGotoRight().performClick();
            // The dialog closes only if the go-on button accepted a choice.
            assertFalse(dialog.isShowing());
        } finally {
            server.shutdown();
        }
    }

    /** Opens the video-consult schedule dialog of doctor 2 with the server answering the given schedule data. */
    private SubscribeDialog openSchedules(MockWebServer server, String schedules) throws Exception {
        // Only the schedules path gets an answer; every other request gets a 404, so the form's
        // other calls receive no data.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return request.getPath().startsWith("/api/query_doctor_schedules") ? new MockResponse().setBody("{\"status\":200,\"data\":[" + schedules)
                        : new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // The server's root URL becomes the app's domain before the activity is created.
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", server.url("/").toString());
        AppStaticConfig.getInstance().loadDomainNames();
        // Camera and microphone are granted in advance so the submit click is not held up by a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        PictureConsultActivity activity = start(2);
        ((EditText) activity.findViewById(R.id.et_input_content)).setText("头痛三天了");
        activity.findViewById(R.id.tv_patient_no).performClick();
        activity.findViewById(R.id.tv_submit).performClick();
        // Submit opens the schedule dialog. The cast assumes it is the latest dialog shown and
        // fails if another dialog came after it.
        SubscribeDialog dialog = (SubscribeDialog) ShadowDialog.getLatestDialog();
        ListView dates = dialog.getLvShowListLeft();
        // Polls up to 100 times, about 5 seconds, until the date list has at least two entries,
        // the count both callers' data holds. This stops as soon as the data is in rather than
        // waiting a fixed time.
        for (int i = 0; i < 100 && (dates.getAdapter() == null || dates.getAdapter().getCount() < 2); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return dialog;
    }

    /**
     * ListView creates row children only during layout, so without this getChildAt would return
     * null.
     */
    private static void layOut(ListView... lists) {
        for (ListView list : lists) {
            // Each list gets an exact 540 by 1920 size and is laid out in that box, which is
            // enough for every row used here.
            list.measure(View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 540, 1920);
        }
    }
}
