/*
 * Drives the service-order screen under Robolectric, once with no server and twice against a
 * TestServer that answers the paged order query with canned JSON. Each server test starts the
 * server before building the activity and waits for the first query to arrive. Each server test
 * also stops the server in a finally block, so a failed assertion does not leave it running. The
 * tests check the title, tabs and back button, the doctor handed on by a finished consult, and
 * that an empty later page keeps the orders already shown.
 */
package com.velnovel.fengyouhui.activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.TestServer;
import com.velnovel.fengyouhui.activity.doctor.PatientSelectorActivity;
import com.velnovel.fengyouhui.bean.doctor.DoctorBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** The service orders, opened with no extras as the personal page opens them. */
@RunWith(RobolectricTestRunner.class)
public class ConsultActTest {

    @Test
    public void showsTheOrdersUnderTheirTabsAndBackCloses() {
        ConsultAct activity = Robolectric.buildActivity(ConsultAct.class).setup().get();
        assertEquals("服务订单", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        CommonTabLayout tabs = activity.findViewById(R.id.tab_layout);
        // The three tabs exist with no server running, so the tab count does not depend on loaded
        // orders.
        assertEquals(3, tabs.getTabCount());
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void consultAgainOnAFinishedConsultHandsOnItsDoctor() throws Exception {
        // One order is served, with status 3 and consultType 0; its doctorId 12 and doctorName are
        // what the started intent must carry.
        TestServer server = new TestServer().answer("/api/query_paged_list", "{\"status\":200,\"data\":[{\"id\":5,"
                + "\"status\":3,\"consultType\":0,\"doctorId\":12,\"doctorName\":\"王医生\",\"inquiryTime\":1600000000}]}").start();
        try {
            ConsultAct activity = Robolectric.buildActivity(ConsultAct.class).setup().get();
            server.waitFor("/api/query_paged_list");
            ViewGroup list = activity.findViewById(R.id.mlistview);
            assertEquals(Arrays.asList("再次咨询"), TestServer.rowTexts(list, R.id.tv_action_button));
            // Clicks the action button of each row that has one, skipping children without it; the
            // assertion above shows one such button here.
            for (int i = 0; i < list.getChildCount(); i++) {
                View button = list.getChildAt(i).findViewById(R.id.tv_action_button);
                if (button != null) {
                    button.performClick();
                }
            }
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(PatientSelectorActivity.class.getName(), next.getComponent().getClassName());
            DoctorBean doctor = (DoctorBean) next.getSerializableExtra("doctorBean");
            // The doctor id is served as the number 12 but read back as the string "12", so the
            // test also pins that conversion.
            assertEquals("12", doctor.getDoctor_id());
            assertEquals("王医生", doctor.getDoctor_name());
        } finally {
            server.stop();
        }
    }

    @Test
    public void anEmptyPageAfterAFullOneKeepsTheOrdersShown() throws Exception {
        StringBuilder page = new StringBuilder("{\"status\":200,\"data\":[");
        // Builds 20 orders with ids 1 to 20, adding a comma before every entry but the first, so
        // the first page is full.
        for (int i = 1; i <= 20; i++) {
            page.append(i > 1 ? "," : "").append("{\"id\":").append(i).append(",\"status\":3,\"doctorName\":\"医生")
                    .append(i).append("\",\"inquiryTime\":1600000000}");
        }
        TestServer server = new TestServer().answer("/api/query_paged_list", page.append("]}").toString()).start();
        try {
            ConsultAct activity = Robolectric.buildActivity(ConsultAct.class).setup().get();
            server.waitFor("/api/query_paged_list");
            ListView list = activity.findViewById(R.id.mlistview);
            // The empty answer is set before the click so the load-more request receives it.
            server.answer("/api/query_paged_list", "{\"status\":200,\"data\":[]}");
            // A 1080 by 20000 layout gives all 20 rows and the footer room to be created, so
            // findViewsWithText can reach the "查看更多" view.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 20000);
            ArrayList<View> more = new ArrayList<>();
            list.findViewsWithText(more, "查看更多", View.FIND_VIEWS_WITH_TEXT);
            more.get(0).performClick();
            TestServer.settle();
            // Two queries are expected, the first page and the load-more; 20 rows in the wrapped
            // adapter show the empty page did not replace them.
            assertEquals(2, server.count("/api/query_paged_list"));
            assertEquals(20, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
        } finally {
            server.stop();
        }
    }
}
