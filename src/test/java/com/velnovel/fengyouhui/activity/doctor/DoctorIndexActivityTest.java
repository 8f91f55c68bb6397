/*
 * Drives DoctorIndexActivity under Robolectric against local HTTP servers and checks what it shows
 * for each way of opening it. Every test first writes the server's base address under the
 * domain-name key in the default MMKV store, then calls loadDomainNames, and only then builds the
 * activity, so the activity's requests reach that server. Answers arrive off the main thread, so
 * each test alternates short sleeps with idling the main looper until the expected state appears
 * or a pass limit runs out. The static texts helper reads row texts out of laid-out lists and is
 * also used by the expert tests beside it.
 */
package com.velnovel.fengyouhui.activity.doctor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.model.CouponRefreshEvent;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A doctor's home page as the find-doctor list opens it (his id as a number): name, hospital, dashes for no score or
 * speed, the free consultation; as my doctors open it (his id as text): his evaluations and service packages.
 */
@RunWith(RobolectricTestRunner.class)
public class DoctorIndexActivityTest {
    /**
     * Serves the JSON under stubs/backend/json once started, and its paths() lists the requests
     * received; the After method stops it after every test.
     */
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void showsTheDoctorAndHisFreeConsultation() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        // The id goes in as an int here, while the second test passes the same doctor as the
        // String "12".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoctorIndexActivity.class).putExtra("doctor_id", 12);
        DoctorIndexActivity activity = Robolectric.buildActivity(DoctorIndexActivity.class, intent).setup().get();
        // Twenty passes of 50 ms give the requests about one second; there is no early exit, so
        // the test always waits the full time.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The doctor's schedule must be the first request the page sends.
        assertEquals("/api/query_doctor_schedule", backend.paths().get(0));
        View list = activity.findViewById(R.id.rv_doctor_talk);
        // measure(0, 0) passes UNSPECIFIED specs; the layout to 480 by 1600 makes the list create
        // its rows, without which the lookups inside it find nothing.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        assertEquals("王医生", ((TextView) list.findViewById(R.id.tv_doctor_index_name)).getText().toString());
        assertEquals("仁和医院", ((TextView) list.findViewById(R.id.tv_doctor_index_hospital)).getText().toString());
        assertEquals("--", ((TextView) list.findViewById(R.id.tv_doctor_index_score)).getText().toString());
        assertEquals("--", ((TextView) list.findViewById(R.id.tv_doctor_index_serve_speed)).getText().toString());
        // The consult button sits outside the list, so it is looked up on the activity.
        assertEquals("图文咨询(免费)", ((TextView) activity.findViewById(R.id.tvConsultPrice)).getText().toString());
    }

    @Test
    public void openedWithTheIdAsTextListsHisEvaluationsAndPackages() throws Exception {
        MockWebServer server = new MockWebServer();
        // endsWith keeps the two schedule calls apart, because "/api/query_doctor_schedules" does
        // not end with "/api/query_doctor_schedule"; any other path gets a 404.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.endsWith("/api/query_doctor_schedule")) {
                    return new MockResponse().setBody("{\"status\":200,\"data\":{\"doctorVO\":{\"id\":12,\"name\":\"王医生\"},"
                            + "\"evaluate_count\":2,\"commentList\":[{\"sickName\":\"感冒\",\"content\":\"很耐心\",\"generalEvaluate\":5},"
                            + "{\"sickName\":\"头痛\",\"content\":\"好多了\",\"generalEvaluate\":4}]}}");
                }
                // The packages list is expected to show the inquiry title first and the group
                // description second, as the assertion below reads them.
                if (path.endsWith("/api/query_doctor_schedules")) {
                    return new MockResponse().setBody("{\"status\":200,\"data\":{\"patientInquiryVo\":{\"doctorId\":12,"
                            + "\"inquiryTitle\":\"图文问诊\",\"inquiryNum\":\"8\"},\"packGroupVos\":[{\"type\":2,\"groupDesc\":\"慢病管理\"}]}}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", server.url("/").toString());
        AppStaticConfig.getInstance().loadDomainNames();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoctorIndexActivity.class).putExtra("doctor_id", "12");
        DoctorIndexActivity activity = Robolectric.buildActivity(DoctorIndexActivity.class, intent).setup().get();
        View list = activity.findViewById(R.id.rv_doctor_talk);
        // Stops once both schedule requests have reached the server, at most 40 passes of 50 ms,
        // about two seconds.
        for (int i = 0; i < 40 && server.getRequestCount() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The second answer can still be in flight when the count reaches two, so one more sleep
        // and idle lets it reach the views before the server shuts down.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        server.shutdown();
        // An exact width and an AT_MOST height of 4000 leave room for every evaluation and package
        // row, so texts finds them all among the laid-out children.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, 4000);
        assertEquals("王医生", ((TextView) list.findViewById(R.id.tv_doctor_index_name)).getText().toString());
        assertEquals(List.of("感冒", "头痛"), texts(list.findViewById(R.id.lv_doctor_tag_item_description_new), R.id.tv_doctor_evaluate_sick_name));
        assertEquals(List.of("图文问诊", "慢病管理"), texts(list.findViewById(R.id.rvDoctorPackages), R.id.tv_childEvaluateTag));
    }

    @Test
    public void aPackageDialogClosedByBackLeavesTheInlineInquiryToTheConsultButton() throws Exception {
        // A one-element array lets the anonymous dispatcher see the later switch; once true, the
        // schedules answer leaves out packGroupVos.
        final boolean[] reloaded = {false};
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.endsWith("/api/query_doctor_schedules")) {
                    return new MockResponse().setBody("{\"status\":200,\"data\":{\"patientInquiryVo\":{\"doctorId\":12,"
                            + "\"inquiryTitle\":\"图文问诊\"}" + (reloaded[0] ? "" : ",\"packGroupVos\":[{\"id\":5,\"type\":2,\"groupDesc\":\"慢病管理\"}]") + "}}");
                }
                if (path.endsWith("/api/query_pack_group")) {
                    return new MockResponse().setBody("{\"status\":200,\"data\":{\"packages\":[{\"id\":7,\"title\":\"慢病包\",\"price\":100,\"isSupport\":1}]}}");
                }
                if (path.endsWith("/api/query_doctor_status")) {
                    return new MockResponse().setBody("{\"status\":200,\"data\":[{\"id\":1,\"title\":\"图文问诊\",\"price\":0,\"isSupport\":1,\"type\":\"1\"}]}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", server.url("/").toString());
        AppStaticConfig.getInstance().loadDomainNames();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoctorIndexActivity.class).putExtra("doctor_id", "12");
        DoctorIndexActivity activity = Robolectric.buildActivity(DoctorIndexActivity.class, intent).setup().get();
        View list = activity.findViewById(R.id.rv_doctor_talk);
        // The loop lays the list out again on every pass, since new rows appear only after a
        // layout.
        ViewGroup packages = null;
        // Two rows are needed: index 0 holds the inline inquiry and index 1 the pack group clicked
        // next; at most 80 passes, about four seconds.
        for (int i = 0; i < 80 && (packages == null || packages.getChildCount() < 2); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 480, 4000);
            packages = list.findViewById(R.id.rvDoctorPackages);
        }
        packages.getChildAt(1).performClick();
        // getLatestDialog is null until a dialog has been created, so both null and
        // not-yet-showing keep the loop going.
        for (int i = 0; i < 80 && (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Closes the dialog the way the back key does, without picking a package.
        ShadowDialog.getLatestDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Set before the event is posted, so any schedules request after it gets the answer
        // without pack groups.
        reloaded[0] = true;
        EventBus.getDefault().post(new CouponRefreshEvent());
        // Waits up to 60 passes of 50 ms, about three seconds, for the small consult text to
        // change.
        for (int i = 0; i < 60 && !((TextView) activity.findViewById(R.id.tvNewConsultSmall)).getText().toString().equals("图文问诊"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.shutdown();
        assertEquals("图文问诊", ((TextView) activity.findViewById(R.id.tvNewConsultSmall)).getText().toString());
    }

    /** The texts of the views with this id in the rows the list has laid out. */
    static List<String> texts(View list, int id) {
        // Only children present after the last layout are visited; a row without a view of that id
        // adds nothing, so the result can be shorter than the child count.
        List<String> texts = new ArrayList<>();
        // The list must be a ViewGroup; any other view fails the cast.
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            TextView text = ((ViewGroup) list).getChildAt(i).findViewById(id);
            if (text != null) texts.add(text.getText().toString());
        }
        return texts;
    }
}
