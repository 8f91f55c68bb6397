/*
 * Drives ExpertDiagnoseActivity, which requests its consultations on start, and follows a sign-up
 * through DiagnoseRegisterActivity. The list comes from the Backend, from a failing mock server or
 * from a two-entry mock server. The last test builds the register page from the Intent the list
 * starts, and reads the HttpParams that page hands on from the Intent it starts in turn. Row texts
 * are read with DoctorIndexActivityTest.texts after a forced layout.
 */
package com.velnovel.fengyouhui.activity.doctor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.message.ConsultInfoAct;
import com.lzy.okhttputils.model.HttpParams;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;
import com.velnovel.fengyouhui.utils.SpUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import backend.Backend;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.robolectric.shadows.ShadowToast;

/**
 * The free expert consultations of the find-doctor page: a running one opens its consultation; signing up for an open
 * one hands its period on with the case to the phone check.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpertDiagnoseActivityTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void listsTheConsultationsAndARunningOneOpensIt() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        ExpertDiagnoseActivity activity = Robolectric.buildActivity(ExpertDiagnoseActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_expert_diagnose);
        // Waits until the list has an adapter, at most 40 passes of 50 ms.
        for (int i = 0; i < 40 && list.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("/api/expert_diagnose_list", backend.paths().get(0));
        int first = list.getHeaderViewsCount();
        // The adapter count includes header and footer views, so this requires exactly one
        // consultation in the Backend's answer.
        assertEquals(first + 1 + list.getFooterViewsCount(), list.getAdapter().getCount());

        // That consultation is expected to open ConsultInfoAct with type 3 and its id as the
        // String "9".
        list.performItemClick(null, first, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConsultInfoAct.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("consult_type", 0));
        assertEquals("9", next.getStringExtra("consult_id"));
    }

    @Test
    public void aFailedAnswerShowsTheServersMessage() throws Exception {
        MockWebServer failing = new MockWebServer();
        // A result_status of 500 with an error_msg is expected to show that message as the toast.
        failing.enqueue(new MockResponse().setBody("{\"result_status\":\"500\",\"result_info\":{\"error_msg\":\"义诊已结束\"}}"));
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", failing.url("/").toString());
        AppStaticConfig.getInstance().loadDomainNames();
        Robolectric.buildActivity(ExpertDiagnoseActivity.class).setup();
        for (int i = 0; i < 40 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        failing.shutdown();
        assertEquals("义诊已结束", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signingUpForAnOpenOneHandsItsPeriodOn() throws Exception {
        MockWebServer server = new MockWebServer();
        // Two entries: the first with yz_status 1, the second with yz_status 3, its own id 21 and
        // doctor_id "7", which the phone-check Intent later carries.
        server.enqueue(new MockResponse().setBody("{\"result_status\":\"200\",\"result_info\":["
                + "{\"yz_id\":9,\"yz_status\":1,\"doctor_name\":\"李医生\"},{\"id\":21,\"yz_id\":10,\"yz_status\":3,\"doctor_id\":\"7\",\"doctor_name\":\"张医生\"}]}"));
        server.start();
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", server.url("/").toString());
        AppStaticConfig.getInstance().loadDomainNames();
        ExpertDiagnoseActivity activity = Robolectric.buildActivity(ExpertDiagnoseActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_expert_diagnose);
        for (int i = 0; i < 40 && list.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Shut down before the sign-up, which the Backend serves instead.
        server.shutdown();
        // Exact specs of 480 by 1600 make the ListView create rows for both entries, so texts
        // finds both names.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        assertEquals(java.util.List.of("李医生", "张医生"), DoctorIndexActivityTest.texts(list, R.id.tv_name));
        // Adding one to the header count picks the second entry's row; the tap goes to its state
        // icon, not to the row.
        list.getChildAt(list.getHeaderViewsCount() + 1).findViewById(R.id.iv_diagnose_state).performClick();
        Intent signUp = shadowOf(activity).getNextStartedActivity();
        assertEquals(DiagnoseRegisterActivity.class.getName(), signUp.getComponent().getClassName());

        // Repointing the domain-name key and reloading makes the register page talk to the
        // Backend; the token is stored before the page is built.
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        SpUtils.putPreference(RuntimeEnvironment.getApplication(), AppConstants.TOKEN, "t1");
        DiagnoseRegisterActivity register = Robolectric.buildActivity(DiagnoseRegisterActivity.class, signUp).setup().get();
        // About one second for the register page's start requests.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ((EditText) register.findViewById(R.id.et_illcondition)).setText("咳嗽一周");
        register.findViewById(R.id.tv_submit).performClick();
        Intent phoneCheck = shadowOf(register).getNextStartedActivity();
        HttpParams consult = (HttpParams) phoneCheck.getSerializableExtra("consultInfo");
        // periods_num is 21, the entry's id and not its yz_id 10; doc_openid is its doctor_id 7.
        assertEquals("21", consult.urlParamsMap.get("periods_num"));
        assertEquals("7", consult.urlParamsMap.get("doc_openid"));
    }
}
