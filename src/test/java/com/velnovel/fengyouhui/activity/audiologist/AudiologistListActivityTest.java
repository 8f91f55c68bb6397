/*
 * Both tests open AudiologistListActivity with the referral extras and let its requests settle.
 * They then build the first row from the list adapter, tick it, and press tv_goto_use. The first
 * test points the app at a Backend by storing its address under the domain key in MMKV and
 * reloading the domain names. It checks the result code and the otherId in the result's
 * pushBundle. The second uses TestServer to answer create_follow_up_order with status 500 and
 * checks that the activity stays open.
 */
package com.velnovel.fengyouhui.activity.audiologist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.TestServer;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import backend.Backend;

/** The audiologists offered for a referral, opened as the chat's referral card opens it. */
@RunWith(RobolectricTestRunner.class)
public class AudiologistListActivityTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    private static void settle() throws InterruptedException {
        // Twenty rounds of 50 ms, about 1 s, so that network answers can post back and be handled.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void choosingAnAudiologistReturnsTheNewConversationToTheChat() throws Exception {
        // Written before loadDomainNames, so AppStaticConfig holds the backend's address before
        // the activity is built.
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudiologistListActivity.class)
                .putExtra("consultOrderId", "55").putExtra("doctorId", "7").putExtra("documentId", "3")
                .putExtra("consultType", 2);
        AudiologistListActivity activity = Robolectric.buildActivity(AudiologistListActivity.class, intent).setup().get();
        settle();
        ListView list = activity.findViewById(R.id.lv_show_list_right);
        // getView with a null convert view inflates a fresh row bound to item 0, without laying
        // out the ListView.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("李听力师", ((TextView) row.findViewById(R.id.tv_audlogist_name)).getText().toString());

        row.findViewById(R.id.ll_audlogist_checked).performClick();
        activity.findViewById(R.id.tv_goto_use).performClick();
        settle();
        assertEquals(10020, shadowOf(activity).getResultCode());
        // otherId 77 is none of the extras' values (55, 7 or 3), so it must come from the answer
        // to the click's request.
        assertEquals("77", shadowOf(activity).getResultIntent().getBundleExtra("pushBundle").getString("otherId"));
    }

    @Test
    public void aRefusedReferralLeavesTheListOpen() throws Exception {
        TestServer server = new TestServer().answer("/api/create_follow_up_order", "{\"status\":500,\"message\":\"该听力师已满\"}").start();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudiologistListActivity.class)
                    .putExtra("consultOrderId", "55").putExtra("doctorId", "7").putExtra("documentId", "3")
                    .putExtra("consultType", 2);
            AudiologistListActivity activity = Robolectric.buildActivity(AudiologistListActivity.class, intent).setup().get();
            settle();
            ListView list = activity.findViewById(R.id.lv_show_list_right);
            list.getAdapter().getView(0, null, list).findViewById(R.id.ll_audlogist_checked).performClick();
            activity.findViewById(R.id.tv_goto_use).performClick();
            // waitFor returns once the request has been made and the looper has settled, so the
            // status 500 answer has been handled before the check.
            server.waitFor("/api/create_follow_up_order");
            assertFalse(activity.isFinishing());
        } finally {
            // Stopping in finally frees the server's port even when an assertion fails.
            server.stop();
        }
    }
}
