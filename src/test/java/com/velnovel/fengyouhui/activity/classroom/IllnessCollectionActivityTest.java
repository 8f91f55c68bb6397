/*
 * Covers the illness encyclopedia, opened with no extras. One test reads the list from the stub
 * backend, lays out the RecyclerView and taps the first illness. The other points the app at a
 * MockWebServer whose answer is cut off, and waits for the network error toast. Both tests point
 * the app at their server through MMKV and loadDomainNames before building the activity.
 */
package com.velnovel.fengyouhui.activity.classroom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.bean.common.IllnessBean;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import backend.Backend;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The illness encyclopedia, opened by the jump dispatcher with no extras: an illness opens its introduction. */
@RunWith(RobolectricTestRunner.class)
public class IllnessCollectionActivityTest {
    /**
     * Stopped after each test; the second test uses its own MockWebServer instead and shuts it
     * down in finally.
     */
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void listsTheIllnessesAndOneOpensItsIntroduction() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        IllnessCollectionActivity activity = Robolectric.buildActivity(IllnessCollectionActivity.class).setup().get();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The recycler only becomes visible once the list has arrived.
        assertEquals(View.VISIBLE, list.getVisibility());
        // A RecyclerView creates no view holders until it is measured and laid out, so an explicit
        // 480 by 4000 pass gives room for the rows before looking one up.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        // Adapter position 0 is the first illness in the stub answer, 痛风.
        View item = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("痛风", ((TextView) item.findViewById(R.id.tv_name)).getText().toString());

        item.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(IllnessIntroduceActivity.class.getName(), next.getComponent().getClassName());
        // The illness is handed on whole as a serializable extra; its manage id m3 comes from the
        // stub answer.
        assertEquals("m3", ((IllnessBean.IllnessCollectionBean) next.getSerializableExtra("illness")).getIllnessManageId());
    }

    @Test
    public void aCutOffAnswerIsToldAsANetworkError() throws Exception {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The body stops inside the illnessCollection array, so it cannot be parsed as
                // JSON.
                return new MockResponse().setBody("{\"status\":200,\"data\":{\"illnessCollection\":[");
            }
        });
        server.start();
        try {
            MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", server.url("/").toString());
            AppStaticConfig.getInstance().loadDomainNames();
            Robolectric.buildActivity(IllnessCollectionActivity.class).setup();
            // Waits at most 40 rounds of 50 ms, about two seconds, and stops as soon as any toast
            // has been shown.
            for (int i = 0; i < 40 && ShadowToast.getTextOfLatestToast() == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // A parse failure is shown as the same 网络异常 toast as a failed connection.
            assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        } finally {
            server.shutdown();
        }
    }
}
