/*
 * Exercises the settings screen in three setups, each building its own activity. The first
 * launches with the user's extras and checks the name, masked phone, WeChat state and the intent
 * the profile row starts. The second runs against a mock server that answers the version check
 * with an update, and checks that the update dialog can be closed. The third stores
 * password-expiry values in MMKV and checks that the hint row shows, resetting the flag
 * afterwards.
 */
package com.velnovel.fengyouhui.activity.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.AppBackend;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.personal.PersonalDetailsActivity;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.views.dialog.AppUpdateDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Settings as the Me tab opens them: the user's name, masked phone and WeChat state; the profile row opens the profile; an expired password is hinted. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void showsTheUserAndOpensTheProfileWithTheName() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)
                .putExtra(AppConstants.headImgUrlKey, "http://img.example/a.png")
                .putExtra(AppConstants.nicknameKey, "小王").putExtra("user_tel", "13812345678")
                .putExtra("address", "http://h.example/address").putExtra("is_wx_binded", true)
                .putExtra("signature", "");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();

        assertEquals("小王", ((TextView) activity.findViewById(R.id.tv_nickname)).getText().toString());
        // The phone 13812345678 keeps its first three and last four digits, with the middle four
        // masked: 138 + **** + 5678.
        assertEquals("138****5678", ((TextView) activity.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals("已绑定", ((TextView) activity.findViewById(R.id.tv_wechatstate)).getText().toString());
        // With no expiry flag set, the password hint row is expected to be hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.rl_updatepw2).getVisibility());

        activity.findViewById(R.id.rl_baseinfo).performClick();
        // getNextStartedActivity returns the intent Robolectric recorded when the click started an
        // activity. The nickname extra is forwarded as name and the avatar URL as portraitUrl.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonalDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("小王", next.getStringExtra("name"));
        assertEquals("http://img.example/a.png", next.getStringExtra("portraitUrl"));
    }

    @Test
    public void anOptionalUpdateFoundByTheCheckCanBeClosed() throws Exception {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only the version-check path gets a body, and every other path gets 404. The test
                // relies on updateType 0 producing an update whose close button is visible.
                return request.getPath().endsWith("/queryAppVersionInfo")
                        ? new MockResponse().setBody("{\"status\":200,\"message\":\"\",\"data\":{\"version\":{\"updateType\":0,"
                        + "\"versionCode\":\"6.0.0\",\"versionDesc\":\"修复已知问题\",\"versionPath\":\"https://d.example/app.apk\"}}}")
                        : new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        try {
            AppBackend.point(server.url("/").toString());
            SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
            activity.findViewById(R.id.rl_checkupdate).performClick();
            // Polls up to 100 times at 50 ms, about five seconds, and stops as soon as the newest
            // dialog is an AppUpdateDialog. If it never appears, the loop just ends and
            // getLatestDialog returns whatever dialog was shown last.
            for (int i = 0; i < 100 && !(ShadowDialog.getLatestDialog() instanceof AppUpdateDialog); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            Dialog update = ShadowDialog.getLatestDialog();
            View close = update.findViewById(R.id.iv_mine_remind_dialog_close);
            // A visible close icon is what lets the user dismiss this update. Clicking it must
            // leave the dialog no longer showing.
            assertEquals(View.VISIBLE, close.getVisibility());
            close.performClick();
            assertFalse(update.isShowing());
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void anExpiredPasswordShowsItsHint() {
        MMKV.defaultMMKV().encode("passwordExpireFlag", "true");
        MMKV.defaultMMKV().encode("passwordExpiredHit", "密码已90天未修改");
        try {
            SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_updatepw2).getVisibility());
            assertEquals("密码已90天未修改", ((TextView) activity.findViewById(R.id.rl_updatepw3)).getText().toString());
        } finally {
            // Cleared in finally so the stored expiry flag does not carry into later tests, even
            // when an assertion above fails.
            MMKV.defaultMMKV().encode("passwordExpireFlag", "");
        }
    }
}
