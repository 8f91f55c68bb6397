package com.velnovel.fengyouhui.activity.points;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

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

import okhttp3.mockwebserver.MockWebServer;

/** Points detail, opened from my points with flag 2. */
@RunWith(RobolectricTestRunner.class)
public class IntegralDetailActivityTest {
    private final MockWebServer server = new MockWebServer();
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server.start();
        MMKV.initialize(context);
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", server.url("/").toString());
        AppStaticConfig.getInstance().loadDomainNames();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void pointsModeShowsAllObtainedAndUsedTabs() {
        Intent intent = new Intent(context, IntegralDetailActivity.class).putExtra("flag", 2);
        IntegralDetailActivity activity = Robolectric.buildActivity(IntegralDetailActivity.class, intent).setup().get();

        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(context.getString(R.string.integral_all), pager.getAdapter().getPageTitle(0).toString());
        assertEquals(context.getString(R.string.integral_useup), pager.getAdapter().getPageTitle(2).toString());
    }
}
