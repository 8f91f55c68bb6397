/*
 * Opens event "31" as a signed-in user against the stub backend and checks two things: the details
 * request is sent, and the apply button says the user has joined. A second test checks that the
 * event's HTML is handed to the WebView unchanged. Each test starts its own backend and stops it
 * in a finally block, so the server is shut even when an assertion fails.
 */
package com.velnovel.fengyouhui.activity.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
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

/** An event's details, opened by the web page with the event id: an event the user joined shows "已报名". */
@RunWith(RobolectricTestRunner.class)
public class ActivityDetailsACTest {

    @Test
    public void aJoinedEventShowsItIsJoined() throws Exception {
        Backend backend = new Backend(new File("stubs/backend/json"));
        try {
            ActivityDetailsAC activity = openEvent31(backend);
            // On failure, the message lists the paths the backend did receive.
            assertTrue(backend.paths().toString(), backend.paths().contains("/api/activity_detail"));
            assertEquals("已报名", ((TextView) activity.findViewById(R.id.btn_activity_details_apply)).getText().toString());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void theEventsTextReachesThePageAsHtml() throws Exception {
        Backend backend = new Backend(new File("stubs/backend/json"));
        try {
            ActivityDetailsAC activity = openEvent31(backend);
            WebView content = activity.findViewById(R.id.webView_content);
            // The event text reaches the WebView through loadDataWithBaseURL, and the data passed
            // must equal the HTML from the reply.
            assertEquals("<p>一起走</p>", shadowOf(content).getLastLoadDataWithBaseURL().data);
        } finally {
            backend.stop();
        }
    }

    /**
     * Opens the event in a fixed order: start the backend, point the domain names at it, store a
     * token, then build the screen with id "31" under activityIdKey. It finally waits up to about
     * one second for the replies.
     */
    private static ActivityDetailsAC openEvent31(Backend backend) throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        // The token is stored before the activity is built, so it is in place when the screen asks
        // for the details.
        SpUtils.putPreference(RuntimeEnvironment.getApplication(), AppConstants.tokenKey, "t1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDetailsAC.class)
                .putExtra(AppConstants.activityIdKey, "31");
        ActivityDetailsAC activity = Robolectric.buildActivity(ActivityDetailsAC.class, intent).setup().get();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }
}
