/*
 * Opens the recorded-video page for video 8 against the stub backend, runs the main looper for
 * about a second, and checks the buy bar and the page's header texts. Before the title and host
 * are read, the list is measured and laid out by hand so that the views holding them exist.
 */
package com.velnovel.fengyouhui.activity.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import backend.Backend;

/** A recorded video, opened from the home page with its id: a paid video a guest has not bought offers buying it. */
@RunWith(RobolectricTestRunner.class)
public class PlayVideoActTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void aPaidVideoNotBoughtOffersBuyingIt() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayVideoAct.class).putExtra("video_id", "8");
        PlayVideoAct activity = Robolectric.buildActivity(PlayVideoAct.class, intent).setup().get();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The comment list is among the page's requests, so the answers it depends on have been
        // asked for.
        assertTrue(backend.paths().toString(), backend.paths().contains("/api/comment_list"));
        TextView buy = activity.findViewById(R.id.tv_buy_bottom);
        assertEquals(View.VISIBLE, buy.getVisibility());
        // The expected label has a space on each side of the currency sign, so the price stays
        // exact.
        assertEquals("立即购买 ¥ 9.9", buy.getText().toString());
        View list = activity.findViewById(R.id.rv_recyclerview);
        // A RecyclerView has no child views until it is laid out; an exact 480 by 4000 pass binds
        // enough items for the two findViewById calls below to reach them.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        assertEquals("痛风运动指南", ((TextView) activity.findViewById(R.id.tv_video_title)).getText().toString());
        assertEquals("协和医院", ((TextView) activity.findViewById(R.id.tv_host_title)).getText().toString());
    }
}
