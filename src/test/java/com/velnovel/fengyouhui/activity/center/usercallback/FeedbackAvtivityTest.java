/*
 * Starts a stub Backend serving JSON from stubs/backend/json, points the app at it, and opens the
 * feedback form with a complaint title. After about a second of looper pumping, it checks that the
 * dictionary request was made. It then checks that the title comes from the extra and the type
 * list and remark from the stub's reply. The backend is stopped in finally even when an assertion
 * fails.
 */
package com.velnovel.fengyouhui.activity.center.usercallback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.velnovel.fengyouhui.AppBackend;
import com.velnovel.fengyouhui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import backend.Backend;

/** The feedback form as the chat opens it for a complaint: titled so, with the server's feedback types and remark. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackAvtivityTest {

    @Test
    public void showsTheTitleTypesAndRemark() throws Exception {
        Backend backend = new Backend(new File("stubs/backend/json"));
        try {
            AppBackend.point(backend.start());
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedbackAvtivity.class).putExtra("title", "用户投诉");
            FeedbackAvtivity activity = Robolectric.buildActivity(FeedbackAvtivity.class, intent).setup().get();
            for (int i = 0; i < 20; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The recorded paths serve as the failure message, so a missing request shows what was
            // called instead.
            assertTrue(backend.paths().toString(), backend.paths().contains("/be/api/resourcecenter-service/pub/dict/queryDictInfo"));
            assertEquals("用户投诉", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
            // A single type row means the stub's dictionary reply yields exactly one feedback
            // type.
            assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rv_type)).getAdapter().getItemCount());
            assertEquals("感谢您的反馈，奖励已发放", ((TextView) activity.findViewById(R.id.tv_remark)).getText().toString());
        } finally {
            backend.stop();
        }
    }
}
