/*
 * Exercises the login screen against a MockWebServer. The tests cover a refused SMS login with no
 * phone, a server error message that leaves the login state unset, the terms dialog that comes
 * before a password login, and the privacy dialog's tick-then-confirm rule and its link to the
 * privacy page. A final test runs a full SMS login started from the guide screen. setUp points the
 * app at the server and marks the agreement as accepted in the "share_data" preferences, so only
 * tests that clear that flag see the privacy dialog when the screen starts. tearDown shuts the
 * server down and blanks the phone kept in PrefsStore.
 */
package com.velnovel.fengyouhui.activity.loginnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.velnovel.fengyouhui.AppBackend;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.GuidedAC;
import com.velnovel.fengyouhui.activity.MainActivity;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;
import com.velnovel.fengyouhui.utils.PrefsStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class LoginNewActivityTest {
    private MockWebServer server;
    private Application app;
    /**
     * The preferences in which the agreement flag is set here and in which the login state and
     * token are later asserted.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        app = RuntimeEnvironment.getApplication();
        AppBackend.point(server.url("/").toString());
        prefs = app.getSharedPreferences("share_data", Context.MODE_PRIVATE);
        // commit rather than apply, so the flag is written synchronously before any activity is
        // built.
        prefs.edit().putBoolean(AppConstants.agreeAgreementKey, true).commit();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // The store outlives the test's application: the next test starts without a remembered phone.
        PrefsStore.getPrefs().putString("login_phone", "");
    }

    /**
     * Opens the screen with a back button. setup() drives it through to resume, so its views, and
     * any dialog it shows on start, exist when this returns.
     */
    private Activity start() {
        // As the app's pages open it (LoginViewModel.RegisterCallback.startLogin, ClassroomUtils.toLogin).
        Intent intent = new Intent(app, LoginNewActivity.class).putExtra("isShowBackButton", true);
        return Robolectric.buildActivity(LoginNewActivity.class, intent).setup().get();
    }

    @Test
    public void smsLoginWithoutPhoneIsRefused() {
        Activity activity = start();

        // No phone is typed, so the click must be refused on the client side.
        activity.findViewById(R.id.tv_login).performClick();

        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // A request count of zero shows the check happened before any network call.
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void serverErrorOfSmsLoginIsShownAndNoLoginIsKept() throws Exception {
        // The HTTP status is 200 but the JSON carries code 500. The screen must show errorMsg from
        // the body as the toast.
        server.enqueue(new MockResponse().setBody("{\"code\":500,\"errorCode\":\"SMS_CODE_ERROR\",\"errorMsg\":\"验证码错误\"}"));
        Activity activity = start();
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13812345678");
        ((EditText) activity.findViewById(R.id.et_verifyCode)).setText("123456");
        // Ticks the protocol row before logging in. The password-login test, which skips this, has
        // to agree in a dialog instead.
        activity.findViewById(R.id.ll_protocol).performClick();

        activity.findViewById(R.id.tv_login).performClick();

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/cif-login/api/loginService/sms/code/login", request.getPath());
        assertTrue(request.getBody().readUtf8().contains("\"mobile\":\"13812345678\""));
        long end = System.currentTimeMillis() + 5000;
        while (!"验证码错误".equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // Absent counts as false, so this fails only if the error answer stored a login.
        assertFalse(prefs.getBoolean(AppConstants.loginStateKey, false));
    }

    @Test
    public void agreeingToTheTermsAtAPasswordLoginLogsIn() throws Exception {
        // Only an error answer is queued. The test checks just that the password request goes out
        // after agreeing, not the login result.
        server.enqueue(new MockResponse().setBody("{\"code\":500,\"errorCode\":\"PASSWORD_ERROR\",\"errorMsg\":\"密码错误\"}"));
        Activity activity = start();
        // Switches the screen to password login. The password is then typed into the same
        // et_verifyCode field.
        activity.findViewById(R.id.tv_login_select).performClick();
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13812345678");
        ((EditText) activity.findViewById(R.id.et_verifyCode)).setText("secret88");
        // The protocol row was not ticked, so this click opens the agreement dialog instead of
        // sending a request.
        activity.findViewById(R.id.tv_login).performClick();

        ShadowDialog.getLatestDialog().findViewById(R.id.tv_main_msgbox_cancel).performClick(); // "同意"

        // The request only arrives because of the dialog click above. Without it, takeRequest
        // would time out after five seconds.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/cif-login/api/loginService/userPasswordLogin", request.getPath());
    }

    @Test
    public void agreementIsOnlyAcceptedOnceTicked() {
        // Clearing the flag makes start() show the privacy dialog, which the test then fetches as
        // the latest dialog.
        prefs.edit().putBoolean(AppConstants.agreeAgreementKey, false).commit();
        start();
        Dialog dialog = ShadowDialog.getLatestDialog();

        // Confirming before the box is ticked only shows a toast and leaves the dialog open.
        dialog.findViewById(R.id.dg_privacy_agreement_tvConfirm).performClick();
        assertEquals("请先阅读并同意协议", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // Once iv_check is ticked, confirming closes the dialog and stores the agreement flag as
        // true.
        dialog.findViewById(R.id.iv_check).performClick();
        dialog.findViewById(R.id.dg_privacy_agreement_tvConfirm).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(prefs.getBoolean(AppConstants.agreeAgreementKey, false));
    }

    @Test
    public void theLastCharactersOfTheSecondTitleOpenThePrivacyAgreement() {
        prefs.edit().putBoolean(AppConstants.agreeAgreementKey, false).commit();
        Activity activity = start();
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.dg_privacy_agreement_content);
        Spanned text = (Spanned) content.getText();
        // Finds the first 》 after the privacy title text. For example, if the title starts at
        // index 40 and 》 follows its six characters directly, bracket is 46.
        int bracket = text.toString().indexOf("》", text.toString().indexOf("隐私保护协议"));

        // getSpans over that one character has to return a ClickableSpan; [0] throws if none
        // covers it. Clicking the span starts a page that carries the privacy URL in its "url"
        // extra.
        text.getSpans(bracket, bracket + 1, ClickableSpan.class)[0].onClick(content);
        assertEquals(AppStaticConfig.getInstance().getPrivacyUrl(activity), shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void smsLoginFromTheGuideKeepsTheLoginAndOpensTheMainScreen() throws Exception {
        // A dispatcher replaces the queue because the login sends more than one request. The SMS
        // login gets a token and a mobile number, the patient-user id path gets an id, and
        // anything else gets a 404.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().endsWith("/sms/code/login")) {
                    return new MockResponse().setBody("{\"code\":200,\"data\":{\"baseCifLoginToken\":\"tk1\",\"mobile\":\"13812345678\"}}");
                }
                return request.getPath().contains("/patientUser/id")
                        ? new MockResponse().setBody("{\"code\":200,\"data\":12345}") : new MockResponse().setResponseCode(404);
            }
        });
        // Starting from the guide screen means the login screen is built from the exact intent the
        // guide's login button sends.
        GuidedAC guide = Robolectric.buildActivity(GuidedAC.class).setup().get();
        guide.findViewById(R.id.tv_login1).performClick();
        Activity activity = Robolectric.buildActivity(LoginNewActivity.class, shadowOf(guide).getNextStartedActivity()).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13812345678");
        ((EditText) activity.findViewById(R.id.et_verifyCode)).setText("123456");
        activity.findViewById(R.id.ll_protocol).performClick();

        activity.findViewById(R.id.tv_login).performClick();

        // Up to 100 polls of 50 ms, about five seconds, idling the main looper until the login has
        // finished the screen.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        assertTrue(prefs.getBoolean(AppConstants.loginStateKey, false));
        // The stored token is the baseCifLoginToken from the SMS login answer.
        assertEquals("tk1", prefs.getString(AppConstants.tokenKey, ""));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
