/*
 * Opens another user's follow list against the local Backend, with extras saying the list is not
 * the current user's. It then checks the title, that the list request was sent, and the number of
 * data rows. The backend address and a token are stored before the activity is built.
 */
package com.velnovel.fengyouhui.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;
import com.velnovel.fengyouhui.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import backend.Backend;

/** Another user's follows, opened from their personal space: titled "Ta的关注" and listed from the server. */
@RunWith(RobolectricTestRunner.class)
public class AttentionListActivtyTest {

    @Test
    public void listsTheOtherUsersFollows() throws Exception {
        // Local to the test and stopped in finally, so a failed assertion still frees it.
        Backend backend = new Backend(new File("stubs/backend/json"));
        try {
            MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
            AppStaticConfig.getInstance().loadDomainNames();
            SpUtils.putPreference(RuntimeEnvironment.getApplication(), AppConstants.tokenKey, "t1");
            // These extras are the ones a personal space passes: count 2, follow flag true, not
            // the current user, user id "5".
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), AttentionListActivty.class)
                    .putExtra("attentionCount", 2).putExtra("attentionFlag", true)
                    .putExtra("currentUser", false).putExtra("userId", "5");
            AttentionListActivty activity = Robolectric.buildActivity(AttentionListActivty.class, intent).setup().get();
            // About one second of polling lets the list answer be applied on the main looper.
            for (int i = 0; i < 20; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("Ta的关注", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
            // paths() is the assertion message, so a failure shows what was requested.
            assertTrue(backend.paths().toString(), backend.paths().contains("/api/user_attention_list"));
            ListView list = activity.findViewById(R.id.mLv);
            // Adapter count minus header and footer views leaves only the data rows, two here.
            assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        } finally {
            backend.stop();
        }
    }
}
