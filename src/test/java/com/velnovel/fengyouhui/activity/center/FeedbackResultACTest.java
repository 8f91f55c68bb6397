/*
 * Points the app at the stub backend and marks the user as signed in, then opens the thank-you
 * page and lets replies arrive. The test checks the dictionary request, the fixed thank-you
 * message, and the server's reward remark shown as visible. The backend is stopped in a finally
 * block.
 */
package com.velnovel.fengyouhui.activity.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.velnovel.fengyouhui.AppBackend;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import backend.Backend;

/** The thank-you page after feedback is sent: a signed-in user sees the server's reward remark. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackResultACTest {

    @Test
    public void aSignedInUserSeesTheRewardRemark() throws Exception {
        Backend backend = new Backend(new File("stubs/backend/json"));
        try {
            // The backend's address is handed to AppBackend.point, not written under the
            // domain-name key.
            AppBackend.point(backend.start());
            // Login state must be true before the page is built, because the remark is checked for
            // a signed-in user.
            SpUtils.putPreference(RuntimeEnvironment.getApplication(), AppConstants.loginStateKey, true);
            FeedbackResultAC activity = Robolectric.buildActivity(FeedbackResultAC.class).setup().get();
            for (int i = 0; i < 20; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The remark comes from this dictionary request, so the path is asserted first.
            assertTrue(backend.paths().toString(), backend.paths().contains("/be/api/resourcecenter-service/pub/dict/queryDictInfo"));
            assertEquals("已收到您的宝贵意见", ((TextView) activity.findViewById(R.id.tv_message_content)).getText().toString());
            TextView remark = activity.findViewById(R.id.tv_content);
            // The remark view is made visible with the server's text.
            assertEquals(View.VISIBLE, remark.getVisibility());
            assertEquals("感谢您的反馈，奖励已发放", remark.getText().toString());
        } finally {
            backend.stop();
        }
    }
}
