/*
 * Checks the home tab of MainActivity against stub servers. One test uses a Backend serving the
 * JSON files under stubs/backend/json and points AppBackend at it; the others use a TestServer
 * given canned answers for chosen paths. Each test builds the activity, waits for a request or for
 * the list to fill, then checks views, started intents, dialogs or stored preferences. Each stops
 * its server in a finally block, so a failing assertion still releases it.
 */
package com.velnovel.fengyouhui.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velnovel.fengyouhui.AppBackend;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.MainActivity;
import com.velnovel.fengyouhui.activity.message.ConsultAct;
import com.velnovel.fengyouhui.home.adapter.HomeDataAdapter;
import com.velnovel.fengyouhui.TestServer;
import com.dalbevio.tflite.network.ModelUrl;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.views.dialog.AppUpdateDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;

/** The home tab of the main screen lists the server's booths: core services, common services and best services. */
@RunWith(RobolectricTestRunner.class)
public class HomeMainFragmentTest {
    /**
     * Path of the booth layout query, which most tests answer and wait for.
     */
    private static final String LAYOUT = "/be/api/dynamicbooth-service/api/landingPage/queryEX";

    @Test
    public void listsTheBoothsOfTheServer() throws Exception {
        // Serves the stub JSON files; start returns the base URL that is handed to AppBackend.
        Backend backend = new Backend(new File("stubs/backend/json"));
        try {
            AppBackend.point(backend.start());
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            RecyclerView list = main.findViewById(R.id.rv_home_list);
            // Polls for up to about five seconds until the home list has the booth adapter and
            // four children.
            for (int i = 0; i < 100 && !(list.getAdapter() instanceof HomeDataAdapter && list.getChildCount() == 4); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            List<String> texts = new ArrayList<>();
            // Gathers the texts shown in the list; containsAll checks only that they are present,
            // in any order.
            TestServer.collect(list, texts);
            assertTrue(texts.toString(), texts.containsAll(Arrays.asList(
                    "在线问诊", "医生在线解答", "预约挂号", "买药", "健康档案", "体检报告", "用药提醒", "精选服务")));
            // Logged out, the best-services booth shows its two resource pictures.
            assertEquals(View.VISIBLE, list.findViewById(R.id.ll_two_best_service).getVisibility());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void theTallBestServicePictureOpensTheFamilyDoctorService() throws Exception {
        // Answers the layout with a single best-services booth of four resources, of which only
        // the first two carry jump targets.
        TestServer server = new TestServer()
                .answer(LAYOUT, "{\"status\":200,\"data\":{\"booths\":[{\"name\":\"精选服务\",\"template\":\"tresource-best-services\",\"resourceModule\":{\"name\":\"精选服务\",\"resources\":["
                        + "{\"id\":9,\"name\":\"家庭医生\",\"bizKey\":\"FAMILY-DOCTOR\",\"jumpType\":1,\"jumpUrl\":\"myConsultation\"},"
                        + "{\"id\":10,\"name\":\"家医问诊\",\"bizKey\":\"FAMILY-DOCTOR-PERMANENT\",\"jumpType\":1,\"jumpUrl\":\"myCollection\"},"
                        + "{\"id\":7,\"name\":\"慢病管理\",\"bizKey\":\"CHRONIC-CARE\"},{\"id\":8,\"name\":\"心理咨询\",\"bizKey\":\"MIND-CARE\"}]}}]}}")
                .start();
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Blocks until the layout request has arrived.
            server.waitFor(LAYOUT);
            // Drains every activity started during launch, so the next started intent read is the
            // one caused by the click.
            while (shadowOf(main).getNextStartedActivity() != null) {
            }
            // Logged out (no pack list), the tall picture is the family-doctor service's.
            main.findViewById(R.id.iv_special_service_one).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertNotNull(next);
            assertEquals(ConsultAct.class.getName(), next.getComponent().getClassName());
        } finally {
            server.stop();
        }
    }

    @Test
    public void anUpdateIsOfferedWhenTheNewUserAlertHasNoPicture() throws Exception {
        // The new-user alert booth has no resources, and a version answer is supplied as well. The
        // test expects the update dialog to be showing afterwards.
        TestServer server = new TestServer()
                .answer(LAYOUT, "{\"status\":200,\"data\":{\"booths\":[{\"name\":\"新人\",\"template\":\"tresource-new-user-alert\",\"resourceModule\":{\"resources\":[]}}]}}")
                .answer("/be/api/octopus-service/api/homepage/queryAppVersionInfo",
                        "{\"status\":200,\"data\":{\"version\":{\"updateType\":0,\"versionCode\":\"9.9.9\",\"versionDesc\":\"新版本\"}}}")
                .start();
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            server.waitFor(LAYOUT);
            // The newest dialog shown so far, which must be the update dialog and still showing.
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(String.valueOf(dialog), dialog instanceof AppUpdateDialog && dialog.isShowing());
        } finally {
            server.stop();
        }
    }

    @Test
    public void anExpertDoctorBoothFirstInTheLayoutShowsItsDoctors() throws Exception {
        // An expert-doctor booth with no resources of its own; the department and famous-doctor
        // lists are answered separately.
        TestServer server = new TestServer()
                .answer(LAYOUT, "{\"status\":200,\"data\":{\"booths\":[{\"name\":\"专家名医\",\"template\":\"tresource-expert-doctor\","
                        + "\"resourceModule\":{\"name\":\"专家名医\",\"resources\":[]}}]}}")
                .answer("/be/api/dratezo-doctor/open/search/searchAllStandardDepartment", "{\"status\":200,\"data\":[{\"id\":11,\"name\":\"心内科\"}]}")
                .answer("/be/api/dratezo-doctor/famous/getFamousList", "{\"status\":200,\"data\":{\"records\":[{\"id\":5,\"name\":\"王医生\",\"hospitalName\":\"一院\"}]}}")
                .start();
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Waits for the famous-doctor request, then checks that the list shows the doctor name
            // from that answer.
            server.waitFor("/be/api/dratezo-doctor/famous/getFamousList");
            RecyclerView list = main.findViewById(R.id.rv_home_list);
            List<String> texts = new ArrayList<>();
            TestServer.collect(list, texts);
            assertTrue(texts.toString(), texts.contains("王医生"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aSignedInUserKeepsTheModelAddressWhenTheResourceQueryHasData() throws Exception {
        TestServer server = new TestServer()
                .answer("/be/api/iot-ua/api/resource/query", "{\"status\":200,\"data\":{}}")
                .start();
        try {
            // Marks the user as signed in before the activity is built, so the launch sees that
            // state.
            SpUtils.putPreference(RuntimeEnvironment.getApplication(), AppConstants.loginStateKey, true);
            Robolectric.buildActivity(MainActivity.class).setup();
            server.waitFor("/be/api/iot-ua/api/resource/query");
            // The stored TFLiteFileUrl preference is expected to equal the URL ModelUrl gives.
            assertEquals(ModelUrl.INSTANCE.getModelUrl(),
                    SpUtils.getPreference(RuntimeEnvironment.getApplication(), "TFLiteFileUrl", ""));
        } finally {
            server.stop();
        }
    }
}
