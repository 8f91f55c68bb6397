/*
 * Exercises the nickname editor against two servers. With the stub backend, a changed name is
 * posted and the screen finishes with the new name as its result. With a TestServer whose answer
 * reports success true but result false, the screen must neither show the success toast nor close.
 * Each server is stopped in finally.
 */
package com.velnovel.fengyouhui.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.velnovel.fengyouhui.AppBackend;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.TestServer;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import backend.Backend;

/** The nickname editor as the profile opens it: the typed name is sent and handed back once the server accepts it. */
@RunWith(RobolectricTestRunner.class)
public class PersonalNameActivityTest {

    @Test
    public void savesTheNameAndHandsItBack() throws Exception {
        Backend backend = new Backend(new File("stubs/backend/json"));
        try {
            // start() returns the stub's base address, which AppBackend.point sets as the app's
            // server.
            AppBackend.point(backend.start());
            SpUtils.putPreference(RuntimeEnvironment.getApplication(), AppConstants.tokenKey, "t1");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalNameActivity.class).putExtra("name", "小王");
            PersonalNameActivity activity = Robolectric.buildActivity(PersonalNameActivity.class, intent).setup().get();
            EditText name = activity.findViewById(R.id.text_name);
            // The field opens with the "name" extra the profile passed in.
            assertEquals("小王", name.getText().toString());
            name.setText("小李");

            activity.findViewById(R.id.tv_confirm).performClick();
            // Up to 40 rounds of 50 ms, about two seconds, ending early once the activity is
            // finishing, which is what a completed save does here.
            for (int i = 0; i < 40 && !activity.isFinishing(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(backend.paths().toString(), backend.paths().contains("/api/cif-core/api/modify/userInfo"));
            ShadowActivity shadow = shadowOf(activity);
            // 2000 is the result code the editor sets on a successful save; the new name comes
            // back under "nickname".
            assertEquals(2000, shadow.getResultCode());
            assertEquals("小李", shadow.getResultIntent().getStringExtra("nickname"));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void aNameTheServerRefusesIsNotReportedAsSaved() throws Exception {
        // The envelope's success flag is true but its result is false, with a refusal message, so
        // the screen must take result, not success, as the outcome.
        TestServer server = new TestServer().answer("/api/cif-core/api/modify/userInfo",
                "{\"success\":true,\"result\":false,\"msg\":\"昵称不可用\"}").start();
        try {
            SpUtils.putPreference(RuntimeEnvironment.getApplication(), AppConstants.tokenKey, "t1");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalNameActivity.class).putExtra("name", "小王");
            PersonalNameActivity activity = Robolectric.buildActivity(PersonalNameActivity.class, intent).setup().get();
            ((EditText) activity.findViewById(R.id.text_name)).setText("小李");

            activity.findViewById(R.id.tv_confirm).performClick();
            server.waitFor("/api/cif-core/api/modify/userInfo");
            // showedToast looks through every toast shown during the test, not only the latest, so
            // an earlier success toast cannot slip by.
            assertFalse(ShadowToast.showedToast("修改成功"));
            assertFalse(activity.isFinishing());
        } finally {
            server.stop();
        }
    }
}
