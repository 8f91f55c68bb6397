package com.velnovel.fengyouhui.activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;
import com.velnovel.fengyouhui.utils.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import backend.Backend;

/** The comment and like messages the message list opens: each asks for the user's messages and lists them. */
@RunWith(RobolectricTestRunner.class)
public class CommentAndPraiseMessagesTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @Before
    public void start() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        SpUtils.putPreference(RuntimeEnvironment.getApplication(), AppConstants.tokenKey, "t1");
    }

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    private int listed(Activity activity, int listId) throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ListView list = activity.findViewById(listId);
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void commentsAreListed() throws Exception {
        DiscussActivity activity = Robolectric.buildActivity(DiscussActivity.class).setup().get();
        assertEquals(2, listed(activity, R.id.comment_messages_list));
        assertTrue(backend.paths().toString(), backend.paths().contains("/api/comment_messages"));
    }

    @Test
    public void likesAreListed() throws Exception {
        LikesActivity activity = Robolectric.buildActivity(LikesActivity.class).setup().get();
        assertEquals(2, listed(activity, R.id.praiseMessagesList));
        assertTrue(backend.paths().toString(), backend.paths().contains("/api/praise_messages"));
    }
}
