/*
 * Tests `openPage` routes for consult screens; several of them ask the backend before deciding
 * what to open. A local `Backend` serves JSON stubs from `stubs/backend/json` and records the
 * request paths it received. `pageWithBackend` stores the backend's address in MMKV and reloads
 * the domain names before opening the page, so the bridge's requests reach it. The answers arrive
 * asynchronously, so `openedAfterTheAnswer` polls for the started activity instead of reading it
 * once. Routes that need no backend reuse `OpenPageJsInterfaceTest.open`, which also asserts the
 * target screen class.
 */
package com.velnovel.fengyouhui.utils.jsinteract.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.activity.doctor.ChatDetailActivity;
import com.velnovel.fengyouhui.activity.doctor.PatientSelectorActivity;
import com.velnovel.fengyouhui.activity.doctor.PictureConsultActivity;
import com.velnovel.fengyouhui.activity.hospital.DepartConsumerListActivity;
import com.velnovel.fengyouhui.bean.multiplePatient.PatientItemBean;
import com.velnovel.fengyouhui.entities.GlobalConfig;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;
import com.velnovel.fengyouhui.respirator.ui.ConnectRespiratorActivity;
import com.velnovel.fengyouhui.utils.jsdispatch.JsPage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import backend.Backend;

/** openPage (dispatcher #3) of consult pages, some asking the backend first, sent by an H5 page. */
@RunWith(RobolectricTestRunner.class)
public class OpenPageConsultJsInterfaceTest {
    /**
     * Each test gets a fresh `Backend`, and `stop` runs after every test. That includes tests that
     * use `JsPage.open` directly and never call `start`.
     */
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    private JsPage pageWithBackend() throws Exception {
        // The order matters: the address from `start` is written to MMKV, then `loadDomainNames`
        // runs, then the page opens. The bridge therefore builds its requests after the new domain
        // is loaded.
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        return JsPage.open();
    }

    /** Waits for the backend's answer to open a screen. */
    private static Intent openedAfterTheAnswer(JsPage page) throws InterruptedException {
        // Polls up to 40 rounds of 50 ms, about two seconds, before giving up. Each round sleeps
        // so the network answer can arrive, then calls `JsPage.idle` so queued work, including the
        // activity start, can run.
        for (int i = 0; i < 40; i++) {
            Intent next = page.nextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
            JsPage.idle();
        }
        // Reaching this line means no activity was started within the polling window.
        throw new AssertionError("nothing opened");
    }

    @Test
    public void mallCreateFastConsultReopensTheExistingChat() throws Exception {
        JsPage page = pageWithBackend();
        // `documentId` is sent as the number 12 but read back from `pushBundle` as the string
        // `"12"`. `otherId` `"31"` is not in the request, so it comes from the stubbed backend
        // answer.
        page.call("openPage", "{\"url\":\"mallCreateFastConsult\",\"pageParams\":{\"documentId\":12,\"entranceCode\":\"ec1\"}}");
        Intent next = openedAfterTheAnswer(page);
        assertEquals(ChatDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("31", next.getBundleExtra("pushBundle").getString("otherId"));
        assertEquals("12", next.getBundleExtra("pushBundle").getString("documentId"));
        assertTrue(backend.paths().contains("/api/query_doctor_entrance"));
    }

    @Test
    public void fastConsultationGenePageReopensTheExistingChat() throws Exception {
        JsPage page = pageWithBackend();
        // `jsonString` is JSON text nested inside `pageParams`, so it is escaped twice. Its
        // `healthArchiveId` 12 ends up as `documentId`.
        page.call("openPage", "{\"url\":\"fastConsultationGenePage\",\"pageParams\":{\"jsonString\":\"{\\\"healthArchiveId\\\":12}\"}}");
        Intent next = openedAfterTheAnswer(page);
        assertEquals("31", next.getBundleExtra("pushBundle").getString("otherId"));
        assertEquals("12", next.getBundleExtra("pushBundle").getString("documentId"));
    }

    @Test
    public void familyDoctorChatDetailCreatesTheOrderAndOpensTheChat() throws Exception {
        JsPage page = pageWithBackend();
        // `doctor_id` `"88"` is passed through under `KEY_DOCTOR_ID`. `otherId` `"41"` appears
        // nowhere in the request, so it comes from the stubbed order answer.
        page.call("openPage", "{\"url\":\"familyDoctorChatDetail\",\"pageParams\":{\"doctor_id\":\"88\"}}");
        Intent next = openedAfterTheAnswer(page);
        assertEquals(ChatDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(5, next.getIntExtra("consultingType", 0));
        assertEquals("41", next.getStringExtra("otherId"));
        assertEquals("88", next.getStringExtra(GlobalConfig.KEY_DOCTOR_ID));
        assertTrue(backend.paths().contains("/api/create_doctor_order"));
    }

    @Test
    public void imageTextInquiryOpensThePatientChoice() {
        // The page's `consultType` `"1"` arrives as 0 in the intent, so the route changes the
        // value rather than copying it. The nested patient object arrives as a `PatientItemBean`.
        Intent next = OpenPageJsInterfaceTest.open(JsPage.open(), "imageTextInquiry",
                "{\"doctorId\":\"7\",\"itemId\":\"p9\",\"consultType\":\"1\",\"patient\":{\"id\":3,\"name\":\"王五\"}}",
                PictureConsultActivity.class);
        assertEquals("7", next.getStringExtra(GlobalConfig.KEY_DOCTOR_ID));
        assertEquals("p9", next.getStringExtra("serverPackId"));
        assertEquals(0, next.getIntExtra("consultType", -1));
        assertEquals("王五", ((PatientItemBean) next.getSerializableExtra("PatientItemBean")).getName());
    }

    @Test
    public void bindPatientOpensThePatientSelector() {
        Intent next = OpenPageJsInterfaceTest.open(JsPage.open(), "bindPatient",
                "{\"doctorId\":\"7\",\"source\":\"h5\",\"consultType\":\"2\",\"servePackOrderDetailId\":\"sp1\"}",
                PatientSelectorActivity.class);
        // `doctorId` `"7"` becomes the int 7 and `consultType` `"2"` becomes 2, while
        // `servePackOrderDetailId` is renamed `packageId`.
        assertEquals(7, next.getIntExtra(GlobalConfig.KEY_DOCTOR_ID, 0));
        assertEquals(2, next.getIntExtra("consultType", 0));
        assertEquals("sp1", next.getStringExtra("packageId"));
    }

    @Test
    public void bindPatientWithANumericDoctorIdIsRefused() {
        JsPage page = JsPage.open();
        // `"7.0"` is not an integer string, so the conversion fails and a toast starting with the
        // conversion-error text is shown.
        page.call("openPage", "{\"url\":\"bindPatient\",\"pageParams\":{\"doctorId\":\"7.0\"}}");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("数据转换异常"));
    }

    @Test
    public void openDoctorListPagePassesTheHospital() {
        Intent next = OpenPageJsInterfaceTest.open(JsPage.open(), "openDoctorListPage",
                "{\"hospitalId\":7,\"source\":\"h5\"}", DepartConsumerListActivity.class);
        assertEquals(7, next.getIntExtra("mHospitalId", 0));
        assertEquals("h5", next.getStringExtra("source"));
    }

    @Test
    public void openMiniProgrammerNeedsWeChat() {
        JsPage page = JsPage.open();
        // No WeChat client exists under Robolectric, so this route ends at the not-installed
        // toast.
        page.call("openPage", "{\"url\":\"openMiniProgrammer\",\"pageParams\":{\"appId\":\"gh_1\",\"path\":\"pages/a\"}}");
        assertEquals("微信客户端未安装", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void connectRespiratorOpensTheConnectPage() {
        // The route needs no params, and the helper's own assertions on the opened screen are the
        // whole check.
        OpenPageJsInterfaceTest.open(JsPage.open(), "connectRespirator", null, ConnectRespiratorActivity.class);
    }

    @Test
    public void fastConsultationGenePageWithAnEmptyOrNoJsonStringStillAsks() throws Exception {
        JsPage page = pageWithBackend();
        // An empty `jsonString` and a non-JSON one each still send a request and open a screen.
        // Both calls run on one page, each waiting for its own answer.
        page.call("openPage", "{\"url\":\"fastConsultationGenePage\",\"pageParams\":{\"jsonString\":\"\"}}");
        openedAfterTheAnswer(page);
        page.call("openPage", "{\"url\":\"fastConsultationGenePage\",\"pageParams\":{\"jsonString\":\"healthArchiveId=12\"}}");
        openedAfterTheAnswer(page);
    }
}
