/*
 * Opens a doctor's home page with a stored token and checks the coupon sheet rows. A MockWebServer
 * dispatcher answers the coupon query with two coupons, one a fixed amount and one a discount, and
 * passes every other path to the stub backend. AppBackend.point aims the app at that server. The
 * test waits for the coupon count text, opens the sheet, lays out its list, and compares each
 * row's amount, name and date range joined with bars.
 */
package com.velnovel.fengyouhui.adapter.coupon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnovel.fengyouhui.AppBackend;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.doctor.DoctorIndexActivity;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.SpUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import backend.Backend;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** A signed-in user opens the coupons of a doctor's home page: the sheet lists each coupon's amount, name and dates. */
@RunWith(RobolectricTestRunner.class)
public class CouponAdapterTest {
    /**
     * One server per test instance, shut down after the test.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void theDoctorsCouponSheetListsItsCoupons() throws Exception {
        // This backend is never started: its dispatch only answers the requests this server's
        // dispatcher hands over.
        final Backend backend = new Backend(new File("stubs/backend/json"));
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                // Any path other than the coupon query is answered from the stub backend's files.
                if (!request.getPath().equals("/api/query_restrictions")) {
                    return backend.dispatch(request);
                }
                return new MockResponse().setBody("{\"status\":200,\"data\":{\"list\":["
                        + "{\"couponId\":1,\"couponName\":\"问诊立减券\",\"couponType\":1,\"couponAmount\":10,"
                        + "\"effectBeginTime\":\"2026-01-01 00:00:00\",\"effectEndTime\":\"2026-02-01 00:00:00\"},"
                        + "{\"couponId\":2,\"couponName\":\"八折券\",\"couponType\":2,\"discountPrecent\":0.8,"
                        + "\"effectBeginTime\":\"2026-03-01 00:00:00\",\"effectEndTime\":\"2026-04-01 00:00:00\"}]}}");
            }
        });
        server.start();
        AppBackend.point(server.url("/").toString());
        // Stored before the activity is built, so the page runs with a token.
        SpUtils.putPreference(RuntimeEnvironment.getApplication(), AppConstants.tokenKey, "t1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoctorIndexActivity.class).putExtra("doctor_id", 12);
        DoctorIndexActivity activity = Robolectric.buildActivity(DoctorIndexActivity.class, intent).setup().get();
        TextView count = activity.findViewById(R.id.tv_doctor_index_tag_coupon_count_new);
        // Polls up to 100 times at 50 ms (about 5 seconds) until the count text shows two coupons.
        // On timeout the loop just ends, and the later asserts fail instead.
        for (int i = 0; i < 100 && !"2张可使用优惠券".contentEquals(count.getText()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        activity.findViewById(R.id.tv_doctor_coupon_entry).performClick();
        // The entry click shows the sheet, which is then read as the latest dialog.
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView list = sheet.findViewById(R.id.rv);
        // The list is measured and laid out so the RecyclerView creates its two row views.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        assertEquals(2, list.getChildCount());
        // Amount 10 shows as "10", and discountPrecent 0.8 shows as "8". Each is followed by the
        // name and the date parts of the begin and end times, joined by a dash.
        String[] rows = {"10|问诊立减券|2026-01-01 - 2026-02-01", "8|八折券|2026-03-01 - 2026-04-01"};
        for (int i = 0; i < 2; i++) {
            View row = list.getChildAt(i);
            assertEquals(rows[i], ((TextView) row.findViewById(R.id.tv_couponAdapterPay)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.tv_couponAdapterName)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.tv_couponAdapterTime)).getText());
        }
    }
}
