package com.velnovel.fengyouhui.activity.classroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import backend.Backend;

/** The subscription manager, opened from the classroom by a member: it lists the tags and a saved choice closes it. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionManagerActTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    private void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void listsTheTagsAndASavedChoiceCloses() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        SpUtils.putPreference(RuntimeEnvironment.getApplication(), AppConstants.tokenKey, "t1");
        SubscriptionManagerAct activity = Robolectric.buildActivity(SubscriptionManagerAct.class).setup().get();
        settle();
        TagFlowLayout tags = activity.findViewById(R.id.ftl_subscription);
        assertEquals(2, tags.getChildCount());

        activity.findViewById(R.id.tv_confirm_subscription).performClick();
        settle();
        assertEquals("[/api/subscription_list, /api/subscription_save]", backend.paths().toString());
        assertTrue(activity.isFinishing());
    }
}
