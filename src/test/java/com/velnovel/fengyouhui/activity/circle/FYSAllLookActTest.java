/*
 * Runs FYSAllLookAct under Robolectric against a Backend that serves JSON from stubs/backend/json,
 * then checks the single list row and where a click on it leads. The test starts the backend
 * itself and writes the value backend.start() returns into the default MMKV store before
 * AppStaticConfig loads domain names. The screen's requests therefore go to that backend, and the
 * @After method stops it after each test.
 */
package com.velnovel.fengyouhui.activity.circle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import backend.Backend;

/** "Everyone is reading", opened from the community tab: the backend's topics make a section whose head opens all topics. */
@RunWith(RobolectricTestRunner.class)
public class FYSAllLookActTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void theTopicSectionOpensAllTopics() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        FYSAllLookAct activity = Robolectric.buildActivity(FYSAllLookAct.class).setup().get();
        // Twenty rounds of a 50 ms sleep plus a main-looper idle give background responses about a
        // second to arrive and run their posted callbacks.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        RecyclerView list = activity.findViewById(R.id.rv_content);
        // A RecyclerView binds no view holders until it is measured and laid out; without this,
        // the holder lookup below returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        assertEquals(1, list.getAdapter().getItemCount());
        View section = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("话题", ((TextView) section.findViewById(R.id.tv_section_title)).getText().toString());

        section.findViewById(R.id.ll_section_container).performClick();
        assertEquals(AllTopicAct.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
