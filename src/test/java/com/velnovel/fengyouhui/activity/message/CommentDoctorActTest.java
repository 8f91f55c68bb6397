/*
 * Opens the doctor-rating screen with a doctor name, an empty photo URL and consultation 55. The
 * first test needs no server: it checks the prompt and that submitting without a label only shows
 * a toast. The other two queue responses on a MockWebServer, set the rating bar, and take the
 * label request it triggers. Then they pump the looper until the labels appear and check which
 * label ids the submit body carries.
 */
package com.velnovel.fengyouhui.activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;
import com.velnovel.fengyouhui.views.ratingbar.ScaleRatingBar;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Rating a doctor, opened as the current consultation's page opens it. */
@RunWith(RobolectricTestRunner.class)
public class CommentDoctorActTest {

    private static CommentDoctorAct start() {
        // An empty photo URL is passed, so no image address is needed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentDoctorAct.class)
                .putExtra("doctorName", "王").putExtra("doctorPhotoUrl", "").putExtra("consultId", "55");
        return Robolectric.buildActivity(CommentDoctorAct.class, intent).setup().get();
    }

    @Test
    public void asksAboutTheDoctorAndALowRatingNeedsALabel() {
        CommentDoctorAct activity = start();
        // The doctor name is put into the question, "王" + "医生的问诊体验如何？".
        assertEquals("王医生的问诊体验如何？", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("好的，继续告诉我们更多吧", ((TextView) activity.findViewById(R.id.tv_desc)).getText().toString());

        // With no label chosen, submitting only shows a toast and the screen stays open.
        activity.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择标签", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aLowRatingListsTheLabelsOfItsLevelAndChoosingOneAllowsSubmitting() throws Exception {
        MockWebServer server = new MockWebServer();
        // The server is started before its URL is read, since url needs the bound port.
        server.start();
        try {
            MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", server.url("/").toString());
            AppStaticConfig.getInstance().loadDomainNames();
            // Queued before the rating changes, so it answers the label request that the change
            // triggers.
            server.enqueue(new MockResponse().setBody("{\"status\":200,\"data\":{\"levelContent\":\"不太满意\","
                    + "\"labelList\":[{\"labelName\":\"回复慢\"},{\"labelName\":\"态度一般\"}]}}"));
            CommentDoctorAct activity = start();
            ((ScaleRatingBar) activity.findViewById(R.id.srbRateBar)).setRating(2);
            // Blocks up to five seconds for the label request; if none arrives it returns null and
            // the next line fails.
            RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
            assertEquals("/api/query_labels", request.getRequestUrl().encodedPath());
            // The level sent is the rating, 2.
            assertEquals("2", request.getRequestUrl().queryParameter("labelLevel"));

            TagFlowLayout labels = activity.findViewById(R.id.id_flowlayout);
            // Pumps up to about five seconds and stops as soon as both label chips have been
            // added.
            for (int i = 0; i < 100 && labels.getChildCount() < 2; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Measured with an AT_MOST height, then laid out at the measured height, so the chips
            // get positions and can take clicks.
            labels.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            labels.layout(0, 0, 1080, labels.getMeasuredHeight());
            assertEquals(2, labels.getChildCount());
            assertEquals("回复慢", ((TextView) labels.getChildAt(0)).getText().toString());
            assertEquals("态度一般", ((TextView) labels.getChildAt(1)).getText().toString());
            // Submit stays disabled until a label is chosen.
            assertFalse(activity.findViewById(R.id.tv_submit).isEnabled());

            // Choosing the second label, 态度一般, enables submit.
            labels.getChildAt(1).performClick();
            assertTrue(activity.findViewById(R.id.tv_submit).isEnabled());
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void aLabelChosenAtALevelThatLaterHasNoLabelsIsNotSent() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start();
        try {
            MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", server.url("/").toString());
            AppStaticConfig.getInstance().loadDomainNames();
            // Three replies are served in queue order: labels with ids 7 and 8 for rating 2, an
            // empty list for rating 5, then the submit reply.
            server.enqueue(new MockResponse().setBody("{\"status\":200,\"data\":{\"levelContent\":\"不太满意\","
                    + "\"labelList\":[{\"id\":7,\"labelName\":\"回复慢\"},{\"id\":8,\"labelName\":\"态度一般\"}]}}"));
            server.enqueue(new MockResponse().setBody("{\"status\":200,\"data\":{\"levelContent\":\"非常满意\",\"labelList\":[]}}"));
            server.enqueue(new MockResponse().setBody("{\"status\":200}"));
            CommentDoctorAct activity = start();
            ((ScaleRatingBar) activity.findViewById(R.id.srbRateBar)).setRating(2);
            // Takes the first label request off the queue, so the next takeRequest gets the second
            // one.
            server.takeRequest(5, TimeUnit.SECONDS);
            TagFlowLayout labels = activity.findViewById(R.id.id_flowlayout);
            for (int i = 0; i < 100 && labels.getChildCount() < 2; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Chooses label id 8 while the rating is still 2.
            labels.getChildAt(1).performClick();

            ((ScaleRatingBar) activity.findViewById(R.id.srbRateBar)).setRating(5);
            // This is the label request for rating 5, which gets the empty list.
            server.takeRequest(5, TimeUnit.SECONDS);
            TextView level = activity.findViewById(R.id.tv_descContent);
            // The level text changes only after the second reply has been applied, so waiting for
            // it also means the chips have been refreshed.
            for (int i = 0; i < 100 && !"非常满意".contentEquals(level.getText()); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("非常满意", level.getText().toString());
            // The empty list removes the chips shown for rating 2.
            assertEquals(0, labels.getChildCount());

            activity.findViewById(R.id.tv_submit).performClick();
            // The third request is the submit; its body is read as JSON text.
            String sent = server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8();
            // Label 8 was chosen at rating 2, but the list sent is empty because rating 5 has no
            // labels.
            assertTrue(sent, sent.contains("\"labelIdList\":[]"));
        } finally {
            server.shutdown();
        }
    }
}
