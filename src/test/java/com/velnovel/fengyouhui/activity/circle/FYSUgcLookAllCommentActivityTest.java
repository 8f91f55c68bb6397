package com.velnovel.fengyouhui.activity.circle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import backend.Backend;

/** One comment with its replies, opened with the post id and comment id it reads (nothing in the app opens it yet). */
@RunWith(RobolectricTestRunner.class)
public class FYSUgcLookAllCommentActivityTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void showsTheCommentItsAuthorAndItsLikes() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FYSUgcLookAllCommentActivity.class)
                .putExtra("comment_num", 1).putExtra("comment_id", "4").putExtra("ugc_id", "9");
        FYSUgcLookAllCommentActivity activity =
                Robolectric.buildActivity(FYSUgcLookAllCommentActivity.class, intent).setup().get();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("[/api/comment_detail]", backend.paths().toString());
        View list = activity.findViewById(R.id.comment_list_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        assertEquals("坚持运动", ((TextView) activity.findViewById(R.id.tv_ac_l_comment_content)).getText().toString());
        assertEquals("老李", ((TextView) activity.findViewById(R.id.ugc_author_name)).getText().toString());
        assertEquals("2人赞过", ((TextView) activity.findViewById(R.id.tv_zan_count)).getText().toString());
        assertEquals("+关注", ((TextView) activity.findViewById(R.id.btn_ugc_follow)).getText().toString());
    }
}
