/*
 * Checks that the all-categories screen, opened with no extras, asks the server for store 2972. It
 * also checks that the same store id is passed on to the mall search inside a "pushBundle" bundle.
 * setUp starts a MockWebServer with no queued answers, initialises MMKV and writes the server URL
 * under the domain-name key before loadDomainNames, so the screen's requests arrive there.
 */
package com.velnovel.fengyouhui.activity.mall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;

/** All categories, opened by the jump dispatcher without a store id. */
@RunWith(RobolectricTestRunner.class)
public class AllCategoryActTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        Context context = RuntimeEnvironment.getApplication();
        // MMKV has to be initialised before defaultMMKV is used.
        MMKV.initialize(context);
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", server.url("/").toString());
        AppStaticConfig.getInstance().loadDomainNames();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void defaultStoreIsAskedForAndHandedToSearch() throws Exception {
        AllCategoryAct activity = Robolectric.buildActivity(AllCategoryAct.class).setup().get();
        // The first request's form body is exactly id=2972, even though no store id was passed in.
        // No answer is queued, so only the request is checked.
        assertEquals("id=2972", server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8());

        activity.findViewById(R.id.iv_bar_search).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopMallSearchActivity.class.getName(), next.getComponent().getClassName());
        // The search intent carries the same 2972 as storeId, nested in the pushBundle extra
        // rather than as a top-level extra.
        assertEquals("2972", next.getBundleExtra("pushBundle").getString("storeId"));
    }
}
