/*
 * Covers submitting the feedback form in two cases. Without a server, a submit with content but no
 * chosen type must show a hint toast and keep the activity open. With a TestServer, the test waits
 * for the dictionary request that fills the type list, taps the first type, enters content and a
 * spaced phone number, and checks the submit body.
 */
package com.velnovel.fengyouhui.activity.center.usercallback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Sending feedback: without choosing its type it is refused with a hint and the form stays open; with a valid mobile it is sent. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackAvtivitySubmitTest {

    @Test
    public void feedbackWithoutATypeIsRefused() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedbackAvtivity.class).putExtra("title", "用户投诉");
        FeedbackAvtivity activity = Robolectric.buildActivity(FeedbackAvtivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_content_feedback)).setText("问诊页面打开很慢，等了很久才显示");
        activity.findViewById(R.id.tv_submit).performClick();
        // The toast has a custom view, so the message is read from its toast_msg_tip text view.
        TextView hint = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_msg_tip);
        assertEquals("请选择意见类型", hint.getText().toString());
        // The refused submit must leave the form open so the user can still pick a type.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aMobileWhoseThirdDigitIsZeroIsSent() throws Exception {
        TestServer server = new TestServer().start();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedbackAvtivity.class).putExtra("title", "用户投诉");
            FeedbackAvtivity activity = Robolectric.buildActivity(FeedbackAvtivity.class, intent).setup().get();
            // Waiting for the type dictionary request ensures the RecyclerView has type rows
            // before the first one is tapped.
            server.waitFor("/be/api/resourcecenter-service/pub/dict/queryDictInfo");
            RecyclerView types = activity.findViewById(R.id.rv_type);
            TestServer.rowTexts(types, R.id.tv_text);
            types.getChildAt(0).findViewById(R.id.tv_text).performClick();
            ((EditText) activity.findViewById(R.id.et_content_feedback)).setText("问诊页面打开很慢，等了很久才显示");
            ((EditText) activity.findViewById(R.id.et_phone)).setText("130 1234 5678");
            activity.findViewById(R.id.tv_submit).performClick();
            String sent = server.waitFor("/be/api/octopus-service/api/userFeedback/submit");
            assertTrue(sent, sent.contains("\"tel\":\"13012345678\""));
        } finally {
            server.stop();
        }
    }
}
