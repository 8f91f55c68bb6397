/*
 * Opens the course article list with the course id 4, a title and an empty image url. After the
 * network settles, it checks that the title comes from the extra and that clicking a list item
 * starts the older article page. The test uses the shared stub backend on stubs/backend/json,
 * pointed to through MMKV before the activity is built, and stops it after the test.
 */
package com.velnovel.fengyouhui.activity.classroom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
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

/** A course's articles, opened with the course id and title it reads (nothing in the app opens it yet): an article opens its page. */
@RunWith(RobolectricTestRunner.class)
public class ClassificationDetailsActivityTest {
    /**
     * Started in the test itself and stopped after it, even when an assertion fails.
     */
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void listsTheCourseArticlesAndOneOpensItsPage() throws Exception {
        // start() returns the base url, which is stored in MMKV before loadDomainNames so the list
        // request reaches the stub backend.
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassificationDetailsActivity.class)
                .putExtra("courseId", 4).putExtra("courseTitle", "痛风课堂").putExtra("courseImage", "");
        ClassificationDetailsActivity activity =
                Robolectric.buildActivity(ClassificationDetailsActivity.class, intent).setup().get();
        // Twenty 50 ms sleeps, each followed by idle(), let the list answer arrive and be drawn
        // before the asserts.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("痛风课堂", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        ListView list = activity.findViewById(R.id.mLv);
        // performItemClick with a null view at position 2 calls the list's item click listener as
        // a tap on that row would; position 2 maps to the stub article with id 15.
        list.performItemClick(null, 2, 0);
        // The started intent is only recorded by Robolectric, so the article page itself is not
        // launched.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleDetalisActivity.class.getName(), next.getComponent().getClassName());
        // The id arrives as an int extra, which matches how ArticleDetalisActivityTest passes it.
        assertEquals(15, next.getIntExtra("article_id", 0));
    }
}
