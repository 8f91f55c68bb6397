package com.velnovel.fengyouhui.activity.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import backend.Backend;

/** Another user's follows and fans, opened from their page with their id and name: titled with the name and listed from the server. */
@RunWith(RobolectricTestRunner.class)
public class UserConcernAndFansTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @Before
    public void start() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
    }

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    private <T extends Activity> T open(Class<T> type) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra(AppConstants.userIdKey, "5").putExtra(AppConstants.familyNameKey, "老王");
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    private static int rows(Activity activity) {
        ListView list = activity.findViewById(R.id.list_view);
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void followsAreListedUnderTheUsersName() throws Exception {
        UserConcernAC activity = open(UserConcernAC.class);
        assertEquals("老王的关注", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(backend.paths().toString(), backend.paths().contains("/api/user_attention_list"));
        assertEquals(2, rows(activity));
    }

    @Test
    public void fansAreListedUnderTheUsersName() throws Exception {
        UserFansAC activity = open(UserFansAC.class);
        assertEquals("老王的粉丝", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(backend.paths().toString(), backend.paths().contains("/api/user_fans_list"));
        assertEquals(1, rows(activity));
    }
}
