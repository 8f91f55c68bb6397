/*
 * Checks what the old login screens put into their request bodies, using a raw MockWebServer
 * because the bodies have to be read. Before each test, start() points the app at the server.
 * Every test enqueues one success answer, drives a screen, then takes the single recorded request
 * and inspects its path and body. The recovery test hands the intent the login page actually
 * starts to the next screen, so the request reflects whatever the login page passed on.
 */
package com.velnovel.fengyouhui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.entities.LocalStr;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** What the old login flow hands on from screen to screen reaches the server (request bodies, so a raw server). */
@RunWith(RobolectricTestRunner.class)
public class OldLoginRequestFieldsTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void start() throws Exception {
        server.start();
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", server.url("/").toString());
        AppStaticConfig.getInstance().loadDomainNames();
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void forgottenPasswordAsksForARecoveryCode() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"result_status\":\"200\",\"result_info\":{}}"));
        LoginAC login = Robolectric.buildActivity(LoginAC.class).setup().get();
        // Runs the tasks queued on the main looper during setup before the tap.
        shadowOf(Looper.getMainLooper()).idle();
        login.findViewById(R.id.tv_forget_pass).performClick();
        Intent recovery = shadowOf(login).getNextStartedActivity();
        BackPsdPhoneAC activity = Robolectric.buildActivity(BackPsdPhoneAC.class, recovery).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13812345678");
        activity.findViewById(R.id.bt_get_code).performClick();

        // Waits up to five seconds for the request the tap caused.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/url_get_verify_code", request.getPath());
        String body = request.getBody().readUtf8();
        // Both form fields are checked as text, and the body is given as the failure message so a
        // mismatch shows it.
        assertTrue(body, body.contains("user_tel=13812345678") && body.contains("vc_flag=2"));
    }

    @Test
    public void signUpSendsTheCheckedCode() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"result_status\":\"200\",\"result_info\":{}}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterAC.class)
                .putExtra(LocalStr.loginAccount, "13812345678").putExtra(LocalStr.VerificationCode, "4321");
        RegisterAC activity = Robolectric.buildActivity(RegisterAC.class, intent).setup().get();
        ImageItem avatar = new ImageItem();
        avatar.path = Files.createTempFile("avatar", ".png").toString();
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(avatar);
        // Delivers an avatar as the image picker's result for request code 100; the path points at
        // an empty temp .png file that exists on disk.
        shadowOf(activity).callOnActivityResult(100, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, picked));
        ((EditText) activity.findViewById(R.id.et_nickname)).setText("小云");
        ((EditText) activity.findViewById(R.id.et_pasw)).setText("secret5");
        ((EditText) activity.findViewById(R.id.et_pswag)).setText("secret5");
        activity.findViewById(R.id.bt_finish).performClick();

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/user_register", request.getPath());
        String body = request.getBody().readUtf8();
        // The regex finds the multipart part whose header line ends with name="verify_code", skips
        // any further header lines, and then requires the blank line and 4321 as that part's
        // value. For example, a Content-Disposition line, a Content-Length line, an empty line,
        // then 4321 matches. (?s) lets .* cross line breaks.
        assertTrue(body, body.matches("(?s).*name=\"verify_code\"\r\n(?:[^\r\n]+\r\n)*\r\n4321\r\n.*"));
    }
}
