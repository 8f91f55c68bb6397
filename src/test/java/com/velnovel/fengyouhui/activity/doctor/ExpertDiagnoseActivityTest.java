package com.velnovel.fengyouhui.activity.doctor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.message.ConsultInfoAct;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import backend.Backend;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.robolectric.shadows.ShadowToast;

/** The free expert consultations of the find-doctor page: a running one opens its consultation. */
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
        for (int i = 0; i < 40 && list.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("/api/expert_diagnose_list", backend.paths().get(0));
        int first = list.getHeaderViewsCount();
        assertEquals(first + 1 + list.getFooterViewsCount(), list.getAdapter().getCount());

        list.performItemClick(null, first, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConsultInfoAct.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("consult_type", 0));
        assertEquals("9", next.getStringExtra("consult_id"));
    }

    @Test
    public void aFailedAnswerShowsTheServersMessage() throws Exception {
        MockWebServer failing = new MockWebServer();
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
}
