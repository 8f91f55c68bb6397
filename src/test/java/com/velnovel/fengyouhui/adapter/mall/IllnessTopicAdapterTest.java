/*
 * Drives CartSearchIllnessListDialog against a MockWebServer: typing into the dialog's search
 * field sends a form POST to /api/find_disease_tag, and the reply fills a RecyclerView. The first
 * test checks the two rows, the hidden divider on the last row, and that a tap passes the tapped
 * bean to the listener given to showDialog. The second types and then clears the field before the
 * reply is handled, and checks that neither the list nor the no-result view appears.
 */
package com.velnovel.fengyouhui.adapter.mall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnovel.fengyouhui.AppBackend;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.bean.message.IllnessTopicBean;
import com.velnovel.fengyouhui.views.dialog.CartSearchIllnessListDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The order form's illness search, opened as its "add" tag opens it: typed text lists the matching illnesses, a tap hands one back. */
@RunWith(RobolectricTestRunner.class)
public class IllnessTopicAdapterTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void listsTheMatchingIllnessesAndHandsBackTheTappedOne() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Both the path and the exact form body must match the text typed below; anything
                // else gets a 404, so a wrong request leaves the list empty.
                if (!request.getPath().equals("/api/find_disease_tag") || !request.getBody().readUtf8().equals("name=%E9%AB%98")) {
                    return new MockResponse().setResponseCode(404);
                }
                // Two matches in a fixed order, with ids 3 and 4, so the row order and the tapped
                // bean can both be checked.
                return new MockResponse().setBody("{\"result_status\":\"200\",\"result_info\":[{\"id\":3,\"name\":\"高血压\"},{\"id\":4,\"name\":\"高血脂\"}]}");
            }
        });
        server.start();
        AppBackend.point(server.url("/").toString());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Collects every bean the listener receives; it is final so the anonymous listener can add
        // to it.
        final List<IllnessTopicBean> picked = new ArrayList<>();
        CartSearchIllnessListDialog dialog = new CartSearchIllnessListDialog(activity);
        dialog.showDialog(new CartSearchIllnessListDialog.IllnessListDialogClickListener() {
            @Override
            public void onIllnessItemClick(IllnessTopicBean obj) {
                picked.add(obj);
            }
        });
        ((EditText) dialog.findViewById(R.id.et_search_illness)).setText("高");
        RecyclerView list = dialog.findViewById(R.id.rv);
        // Waits up to 100 × 50 ms for the reply to be handled and the adapter to be set on the
        // list.
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Layout makes the RecyclerView bind its rows; the 2000 px height leaves room for both.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        assertEquals(2, list.getChildCount());
        assertEquals("高血压", ((TextView) list.getChildAt(0).findViewById(R.id.topic_name_text)).getText().toString());
        assertEquals("高血脂", ((TextView) list.getChildAt(1).findViewById(R.id.topic_name_text)).getText().toString());
        // The last row's divider is INVISIBLE, which keeps its space but hides the line under the
        // final item.
        assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById(R.id.divider).getVisibility());

        list.getChildAt(1).performClick();
        // Id 4 belongs to the second reply entry, so this shows the click reports the tapped row's
        // bean and not the first one.
        assertEquals(4, picked.get(0).getId());
    }

    @Test
    public void aReplyArrivingAfterTheFieldWasClearedShowsNoList() throws Exception {
        // A queued reply instead of a dispatcher: the first request gets this one-item answer
        // whatever its body.
        server.enqueue(new MockResponse().setBody("{\"result_status\":\"200\",\"result_info\":[{\"id\":3,\"name\":\"高血压\"}]}"));
        server.start();
        AppBackend.point(server.url("/").toString());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CartSearchIllnessListDialog dialog = new CartSearchIllnessListDialog(activity);
        // No listener is passed, since nothing is tapped in this test.
        dialog.showDialog(null);
        EditText field = dialog.findViewById(R.id.et_search_illness);
        field.setText("高");
        // Clearing right after typing means the reply, when it comes, belongs to text that is no
        // longer in the field.
        field.setText("");
        // Blocks until the search request has reached the server, so the reply is under way before
        // the looper is idled.
        server.takeRequest();
        // A fixed 40 × 50 ms (about 2 s) of idling with no early exit, because the expected
        // outcome is that nothing visible changes.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Both views staying GONE means the late reply was shown neither as a list nor as a
        // no-result message.
        assertEquals(View.GONE, dialog.findViewById(R.id.rv).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_no_illness_result).getVisibility());
    }
}
