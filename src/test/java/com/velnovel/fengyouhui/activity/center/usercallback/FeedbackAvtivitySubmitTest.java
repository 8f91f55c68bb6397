package com.velnovel.fengyouhui.activity.center.usercallback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.velnovel.fengyouhui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Sending feedback without choosing its type is refused with a hint, and the form stays open. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackAvtivitySubmitTest {

    @Test
    public void feedbackWithoutATypeIsRefused() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedbackAvtivity.class).putExtra("title", "用户投诉");
        FeedbackAvtivity activity = Robolectric.buildActivity(FeedbackAvtivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_content_feedback)).setText("问诊页面打开很慢，等了很久才显示");
        activity.findViewById(R.id.tv_submit).performClick();
        TextView hint = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_msg_tip);
        assertEquals("请选择意见类型", hint.getText().toString());
        assertFalse(activity.isFinishing());
    }
}
