/*
 * Tests `openPage` routes that open the app's own screens without asking a backend. It also covers
 * `setIMRewriteViewController`, `pageParams` and the fallback for unknown route names. The helper
 * `open` builds the `openPage` payload, takes the next started activity and asserts its class; the
 * consult tests reuse it. Each test checks the intent extras a route sets, showing how keys are
 * renamed and types converted between the page's JSON and the screen's extras. Some routes also
 * change static fields in `GlobalConfig` or post events, read through `Events.listen`, and the
 * tests check those as well.
 */
package com.velnovel.fengyouhui.utils.jsinteract.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.velnovel.fengyouhui.activity.MainActivity;
import com.velnovel.fengyouhui.activity.backbone.TFLiteActivity;
import com.velnovel.fengyouhui.activity.classroom.IllnessCollectionActivity;
import com.velnovel.fengyouhui.activity.doctor.ChatDetailActivity;
import com.velnovel.fengyouhui.activity.doctor.DoctorIndexActivity;
import com.velnovel.fengyouhui.activity.doctor.FindDoctorActivity;
import com.velnovel.fengyouhui.activity.doctor.FindDoctorByConditionNewActivity;
import com.velnovel.fengyouhui.activity.doctor.HomeMyDoctorAct;
import com.velnovel.fengyouhui.activity.home.ScanQRCodeActivity;
import com.velnovel.fengyouhui.activity.hospital.DepartConsumerListActivity;
import com.velnovel.fengyouhui.activity.live.FYBChargeActivity;
import com.velnovel.fengyouhui.activity.message.ConsultAct;
import com.velnovel.fengyouhui.activity.model.MessageEvent;
import com.velnovel.fengyouhui.base.BaseWebViewActivity;
import com.velnovel.fengyouhui.bean.multiplePatient.PatientItemBean;
import com.velnovel.fengyouhui.entities.GlobalConfig;
import com.velnovel.fengyouhui.utils.jsdispatch.JsPage;
import com.velnovel.fengyouhui.utils.jsdispatch.JsPage.Events;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** openPage (dispatcher #3) of the app's own screens, sent by an H5 page through the bridge. */
@RunWith(RobolectricTestRunner.class)
public class OpenPageJsInterfaceTest {

    /** Sends openPage for a native page with its pageParams and returns the screen it opened. */
    static Intent open(JsPage page, String url, String pageParams, Class<?> screen) {
        // The url is spliced into the JSON without escaping, so it must not contain quotes. A null
        // `pageParams` drops the key entirely, which is not the same as passing `"{}"`.
        page.call("openPage", "{\"url\":\"" + url + "\"" + (pageParams == null ? "" : ",\"pageParams\":" + pageParams) + "}");
        Intent next = page.nextStartedActivity();
        // The url in the message names the failing route when one test checks several routes.
        assertNotNull(url + " opened nothing", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void aWebUrlOpensTheWebScreenWithTitleAndParams() {
        JsPage page = JsPage.open();
        // A url that is a web address rather than a route name opens `BaseWebViewActivity`. Title
        // and `navType` are passed as extras, and `pageParams` is passed back as JSON text.
        page.call("openPage", "{\"url\":\"https://h5.example.com/b.html\",\"title\":\"活动\",\"navType\":2,"
                + "\"pageParams\":{\"a\":\"1\"}}");
        Intent next = page.nextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://h5.example.com/b.html", next.getStringExtra("webview_url"));
        assertEquals("活动", next.getStringExtra("webview_title"));
        assertEquals(2, next.getIntExtra("webview_navtype", 0));
        assertEquals("{\"a\":\"1\"}", next.getStringExtra("webview_pageparams"));
    }

    @Test
    public void setIMRewriteViewControllerOpensAndClosesTheCaller() {
        JsPage page = JsPage.open();
        // After starting the consult screen the route finishes the calling activity, so the web
        // screen is replaced rather than stacked under it.
        page.call("setIMRewriteViewController", "{\"url\":\"myConsultation\"}");
        assertEquals(ConsultAct.class.getName(), page.nextStartedActivity().getComponent().getClassName());
        assertTrue(page.activity.isFinishing());
    }

    @Test
    public void pageParamsIsAnswered() {
        // The screen keeps its pageParams under the page's file name, but SpUtils keeps a map only as its
        // text, so the value cannot be read back and the answer carries no pageParams.
        String answer = JsPage.open().call("pageParams", "{\"key\":\"index.html\"}");
        assertNotNull(answer);
        assertTrue(answer, answer.contains("\"responseData\":\"{}\""));
    }

    @Test
    public void scanQRCodeOpensTheScannerAndKeepsTheCallback() {
        JsPage page = JsPage.open();
        // The static callback is reset first, so the later non-null check proves this call set it
        // rather than an earlier test in the same JVM.
        GlobalConfig.scanQRCodeCallback = null;
        assertEquals("H5", open(page, "scanQRCode", null, ScanQRCodeActivity.class).getStringExtra("source"));
        assertNotNull(GlobalConfig.scanQRCodeCallback);
    }

    @Test
    public void myDoctorPassesTheSource() {
        assertEquals("mall", open(JsPage.open(), "myDoctor", "{\"source\":\"mall\"}", HomeMyDoctorAct.class).getStringExtra("source"));
    }

    @Test
    public void chatDetailOpensTheChatOfTheCatalog() {
        Intent next = open(JsPage.open(), "chatDetail",
                "{\"doctorId\":\"7\",\"otherId\":\"31\",\"documentId\":\"12\"}", ChatDetailActivity.class);
        // `consultingType` 3 comes from the route, not the page. The ids travel inside the
        // `pushBundle` bundle rather than as top-level extras.
        assertEquals(3, next.getIntExtra("consultingType", 0));
        assertEquals("31", next.getBundleExtra("pushBundle").getString("otherId"));
        assertEquals("7", next.getBundleExtra("pushBundle").getString(GlobalConfig.KEY_DOCTOR_ID));
    }

    @Test
    public void chatRewriteDetailOpensTheChatOfTheCatalog() {
        Intent next = open(JsPage.open(), "chatRewriteDetail", "{\"otherId\":\"32\",\"documentId\":\"13\"}", ChatDetailActivity.class);
        assertEquals("13", next.getBundleExtra("pushBundle").getString("documentId"));
    }

    @Test
    public void expertInterrogationAndExpertConsultationOpenFindDoctor() {
        JsPage page = JsPage.open();
        // One route gets null `pageParams` and the other an empty object, covering both the absent
        // and the empty case.
        open(page, "expertInterrogation", null, FindDoctorActivity.class);
        open(page, "expertConsultation", "{}", FindDoctorActivity.class);
    }

    @Test
    public void doctorDetailPassesTheDoctorAndPatient() {
        Intent next = open(JsPage.open(), "doctorDetail",
                "{\"doctor_id\":1024,\"fromPage\":\"h5\",\"patientItemBean\":{\"id\":3,\"name\":\"李四\"}}", DoctorIndexActivity.class);
        // `doctor_id` arrives as the number 1024 and is put as an int under `KEY_DOCTOR_ID`. The
        // nested `patientItemBean` object becomes a serializable `PatientItemBean`.
        assertEquals(1024, next.getIntExtra(GlobalConfig.KEY_DOCTOR_ID, 0));
        assertEquals("h5", next.getStringExtra("fromPage"));
        assertEquals("李四", ((PatientItemBean) next.getSerializableExtra("PatientItemBean")).getName());
    }

    @Test
    public void messageNotifyOpensTheMessageTab() {
        JsPage page = JsPage.open();
        Events events = Events.listen();
        open(page, "messageNotify", null, MainActivity.class);
        // Besides opening `MainActivity`, the route posts a `MessageEvent` with 3 to select the
        // message tab.
        assertEquals(3, events.last(MessageEvent.class).getData());
    }

    @Test
    public void diseasesEncyclopediaAndCoinRechargeOpenTheirScreens() {
        JsPage page = JsPage.open();
        open(page, "diseasesEncyclopedia", null, IllnessCollectionActivity.class);
        open(page, "coinRecharge", null, FYBChargeActivity.class);
    }

    @Test
    public void fastConsultationStartsAQuickConsult() {
        // Quick consult uses `consultingType` 1 and also sets the static `GlobalConfig.source`,
        // which stays set after the call.
        assertEquals(1, open(JsPage.open(), "fastConsultation", null, ChatDetailActivity.class).getIntExtra("consultingType", 0));
        assertEquals("fastConsult", GlobalConfig.source);
    }

    @Test
    public void openDepartmentPagePassesTheDepartment() {
        Intent next = open(JsPage.open(), "openDepartmentPage",
                "{\"department_id\":5,\"department_name\":\"骨科\"}", FindDoctorByConditionNewActivity.class);
        // `department_id` and `department_name` are renamed `depId` and `depName`, and the route
        // adds page type 3 on its own.
        assertEquals(5, next.getIntExtra("depId", 0));
        assertEquals("骨科", next.getStringExtra("depName"));
        assertEquals(3, next.getIntExtra(GlobalConfig.KEY_PAGE_TYPE, 0));
    }

    @Test
    public void spinalTrainingOpensTheLessonOnceStorageIsAnswered() {
        JsPage page = JsPage.open();
        // Both storage permissions are granted before the call, so the route's storage check
        // passes and the lesson screen opens during this call.
        org.robolectric.Shadows.shadowOf(page.activity.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent next = open(page, "spinalTraining", "{\"lessonId\":17}", TFLiteActivity.class);
        assertEquals(17, next.getIntExtra("lessonId", 0));
        // `webId` carries the calling activity's `hashCode`, so the opened screen can identify
        // which page asked for it.
        assertEquals(page.activity.hashCode(), next.getIntExtra("webId", 0));
    }

    @Test
    public void aPageNameNoScreenHasIsStillAnswered() {
        JsPage page = JsPage.open();
        // An unknown route name still answers the page, but no screen opens.
        assertNotNull(page.call("openPage", "{\"url\":\"noSuchPage\"}"));
        assertSame(null, page.nextStartedActivity());
    }

    @Test
    public void pagesAskedForWithoutParamsDoNotCrash() {
        JsPage page = JsPage.open();
        // Without `pageParams`, `doctorDetail` and `openDoctorListPage` still open their screens.
        // The chat and gene routes answer without opening anything, which the final null check
        // covers for all three calls.
        open(page, "doctorDetail", null, DoctorIndexActivity.class);
        open(page, "openDoctorListPage", null, DepartConsumerListActivity.class);
        assertNotNull(page.call("openPage", "{\"url\":\"chatDetail\"}"));
        assertNotNull(page.call("openPage", "{\"url\":\"chatRewriteDetail\"}"));
        assertNotNull(page.call("openPage", "{\"url\":\"fastConsultationGenePage\"}"));
        assertSame(null, page.nextStartedActivity());
    }
}
