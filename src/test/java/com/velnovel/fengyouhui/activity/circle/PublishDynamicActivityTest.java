package com.velnovel.fengyouhui.activity.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;
import com.velnovel.fengyouhui.utils.SpUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import backend.Backend;

/** The post editor, opened from a personal space with no extras: it offers the first position and publishes a text post. */
@RunWith(RobolectricTestRunner.class)
public class PublishDynamicActivityTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    private PublishDynamicActivity openAndPublish(String title, String content) throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        SpUtils.putPreference(RuntimeEnvironment.getApplication(), AppConstants.tokenKey, "t1");
        PublishDynamicActivity activity = Robolectric.buildActivity(PublishDynamicActivity.class).setup().get();
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            if (i == 19) {
                assertEquals("痛风圈", ((TextView) activity.findViewById(R.id.dynamic_tag)).getText().toString());
                ((EditText) activity.findViewById(R.id.edit_title)).setText(title);
                ((EditText) activity.findViewById(R.id.edit_content)).setText(content);
                activity.findViewById(R.id.publish).performClick();
            }
        }
        return activity;
    }

    @Test
    public void publishesATextPostToTheFirstPosition() throws Exception {
        PublishDynamicActivity activity = openAndPublish("今日步数", "走了一万步");
        assertEquals("[/api/position_list, /api/publish_without_images]", backend.paths().toString());
        assertEquals(3000, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anEmptyPostIsStoppedWithAPrompt() throws Exception {
        openAndPublish("", "");
        assertTrue(ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        assertEquals("[/api/position_list]", backend.paths().toString());
    }
}
