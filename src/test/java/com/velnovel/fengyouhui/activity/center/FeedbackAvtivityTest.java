/*
 * Tests the titled feedback form against the stub backend. The title is passed as the "title"
 * extra and is used again in the success toast. A 3-character text is refused with the 10-500
 * message. A 16-character text is sent to the feedback endpoint, then thanked, and the form
 * finishes. In the second test a chosen picture whose file does not exist is attached before
 * sending. The progress dialog must appear and then close, while the form stays open.
 */
package com.velnovel.fengyouhui.activity.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import backend.Backend;

/**
 * The older feedback form with a title: fewer than 10 characters are refused; a longer text is sent and thanked under the title.
 * A picture that cannot be read ends the wait instead of keeping the form busy.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackAvtivityTest {

    /**
     * Stub backend, stopped after each test.
     */
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    /**
     * Points the domain names at the backend before building the form, so its submit reaches the
     * local server.
     */
    private FeedbackAvtivity open() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        // The success toast is this title followed by "成功", so the title must be passed here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedbackAvtivity.class).putExtra("title", "用户投诉");
        return Robolectric.buildActivity(FeedbackAvtivity.class, intent).setup().get();
    }

    @Test
    public void shortTextIsRefusedAndALongerOneIsSent() throws Exception {
        FeedbackAvtivity activity = open();
        EditText content = activity.findViewById(R.id.et_content_feedback);

        // 3 characters is below the 10-character minimum, so the form refuses before sending
        // anything.
        content.setText("太慢了");
        activity.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入10~500字的问题描述", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // 16 characters lies inside 10-500, so this text is sent.
        content.setText("问诊页面打开很慢，等了很久才显示");
        activity.findViewById(R.id.tv_submit).performClick();
        // Waits up to forty 50 ms rounds, stopping early once the form finishes after a successful
        // reply.
        for (int i = 0; i < 40 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(backend.paths().toString(), backend.paths().contains("/api/feedback"));
        assertEquals("用户投诉成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    /**
     * Runs with Robolectric's native graphics mode.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPictureWhoseFileIsGoneNoLongerLeavesTheFormWaiting() throws Exception {
        FeedbackAvtivity activity = open();
        // The add button starts the picker, and its intent is taken below as the one to answer.
        activity.findViewById(R.id.iv_add).performClick();
        ImageItem picture = new ImageItem();
        // The path points into a directory that was never created, so the picture cannot be read.
        picture.path = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone/scan.jpg").getPath();
        ArrayList<ImageItem> pictures = new ArrayList<>();
        pictures.add(picture);
        // Answers the picker intent as if one picture had been chosen, using the picker's result
        // code and extra.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, pictures));

        ((EditText) activity.findViewById(R.id.et_content_feedback)).setText("问诊页面打开很慢，等了很久才显示");
        activity.findViewById(R.id.tv_submit).performClick();
        // Submitting first shows the progress dialog.
        assertTrue(activity.progressDialog.isShowing());
        // Waits up to forty 50 ms rounds for the dialog to close.
        for (int i = 0; i < 40 && activity.progressDialog.isShowing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(activity.progressDialog.isShowing());
        // The unreadable picture ends the wait without the form finishing.
        assertFalse(activity.isFinishing());
    }
}
