/*
 * Checks that the department chooser fills its list from the Backend's reply. The described
 * complaint travels in a SubmitContentBean extra. The domain setting is pointed at the Backend
 * before launch, and the main looper is then pumped until the reply has been bound.
 */
package com.velnovel.fengyouhui.activity.doctor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.bean.SubmitContentBean;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import backend.Backend;

/** Choosing a department for a quick consultation (nothing in the app starts it; started with the described complaint its initData reads). */
@RunWith(RobolectricTestRunner.class)
public class ChooseStandardDepActivityTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void listsTheServersDepartments() throws Exception {
        // Storing comes first so the config reload sees the Backend's address.
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        SubmitContentBean content = new SubmitContentBean();
        content.setmSickDescribe("咳嗽三天");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseStandardDepActivity.class)
                .putExtra("submitContent", content);
        ChooseStandardDepActivity activity = Robolectric.buildActivity(ChooseStandardDepActivity.class, intent).setup().get();
        // Twenty 50 ms sleeps, each followed by idling the main looper, let the network reply
        // arrive and its callbacks run.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The count of 2 matches the departments in the Backend's JSON files, so editing those
        // files changes this expectation.
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
