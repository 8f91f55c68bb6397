/*
 * Checks the followed-doctors list against a MockWebServer. A reply with one doctor makes the list
 * visible, and tapping that doctor opens his page. A failed status hides the list and shows the
 * empty view. Each test goes through open, which queues exactly one reply, points the domain key
 * at the server, builds the activity and confirms the request path. The After method shuts the
 * server down.
 */
package com.velnovel.fengyouhui.activity.doctor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** "My doctors" of the personal page: the followed doctors are listed, one opens his page. */
@RunWith(RobolectricTestRunner.class)
public class MyDoctorActTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /**
     * The reply is queued before the activity is built so it is ready for the first request;
     * MockWebServer hands out queued responses in the order they were added.
     */
    private MyDoctorAct open(String answer) throws Exception {
        server.enqueue(new MockResponse().setBody(answer));
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", server.url("/").toString());
        AppStaticConfig.getInstance().loadDomainNames();
        MyDoctorAct activity = Robolectric.buildActivity(MyDoctorAct.class).setup().get();
        // Polls up to 40 times of 50 ms and stops once the list has an adapter. If no adapter is
        // ever set, as may happen on a failed reply, the loop runs its full two seconds.
        for (int i = 0; i < 40 && ((ListView) activity.findViewById(R.id.listView)).getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // takeRequest blocks until a request has arrived, so this checks that the first request
        // the activity sent went to /api/my_doctors.
        assertEquals("/api/my_doctors", server.takeRequest().getPath());
        return activity;
    }

    @Test
    public void listsMyDoctorsAndOneOpensHisPage() throws Exception {
        MyDoctorAct activity = open("{\"result_status\":\"200\",\"result_info\":[{\"doctor_id\":\"12\",\"doctor_name\":\"王医生\"}]}");
        ListView list = activity.findViewById(R.id.listView);
        assertEquals(View.VISIBLE, list.getVisibility());
        // The position is offset by the header count so the first doctor row is clicked rather
        // than a header. The started intent must carry that doctor's id "12".
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DoctorIndexActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("12", next.getStringExtra("doctor_id"));
    }

    @Test
    public void aFailedFirstLoadShowsTheEmptyView() throws Exception {
        // A result_status of "500" with no result_info stands for a failed first load.
        MyDoctorAct activity = open("{\"result_status\":\"500\"}");
        assertEquals(View.GONE, activity.findViewById(R.id.listView).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_empty).getVisibility());
    }
}
