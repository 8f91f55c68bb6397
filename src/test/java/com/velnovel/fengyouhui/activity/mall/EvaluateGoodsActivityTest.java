/*
 * Fills in the goods evaluation form for order 7 and goods 3, types a comment and submits it to a
 * MockWebServer holding one ok answer. The test checks the exact form body, where evaluation 5 and
 * anonymous 0 are sent without the test touching either. It also checks that the screen finishes
 * with RESULT_OK and hands order_id 7 back in its result intent.
 */
package com.velnovel.fengyouhui.activity.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The evaluation form the evaluation centre opens for a good: a written evaluation is sent with full stars. */
@RunWith(RobolectricTestRunner.class)
public class EvaluateGoodsActivityTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void aWrittenEvaluationIsSentAndTheOrderHandedBack() throws Exception {
        // The answer's order_id equals the extra, so the result check below cannot tell which of
        // the two it was taken from.
        server.enqueue(new MockResponse().setBody("{\"status\":\"ok\",\"order_id\":\"7\"}"));
        server.start();
        // Written after start, since the URL is only known once the server is running.
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", server.url("/").toString());
        AppStaticConfig.getInstance().loadDomainNames();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvaluateGoodsActivity.class)
                .putExtra("order_id", "7").putExtra("goods_id", "3").putExtra("goods_image", "g.png");
        EvaluateGoodsActivity activity = Robolectric.buildActivity(EvaluateGoodsActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_comment)).setText("good");
        activity.findViewById(R.id.tv_submit).performClick();
        // Up to 40 polls of 50 ms idle the main looper until the screen finishes after the answer.
        for (int i = 0; i < 40 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The whole body is compared as one string, so the field order and each default value must
        // match exactly.
        assertEquals("order_id=7&goods_id=3&evaluation=5&comment=good&anonymous=0", server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("7", shadowOf(activity).getResultIntent().getStringExtra("order_id"));
    }
}
