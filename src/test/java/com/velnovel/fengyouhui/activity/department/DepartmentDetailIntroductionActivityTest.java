package com.velnovel.fengyouhui.activity.department;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import backend.Backend;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A department's introduction as its page opens it (commonId and depDetailId): it asks for the department; back closes
 * it; the answer's department fills the tabs: its introduction, and the news of the department a swipe away.
 */
@RunWith(RobolectricTestRunner.class)
public class DepartmentDetailIntroductionActivityTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void asksForTheDepartmentAndBackClosesIt() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DepartmentDetailIntroductionActivity.class)
                .putExtra("commonId", 7).putExtra("depDetailId", (java.io.Serializable) 3);
        DepartmentDetailIntroductionActivity page =
                Robolectric.buildActivity(DepartmentDetailIntroductionActivity.class, intent).setup().get();
        for (int i = 0; i < 20 && backend.paths().isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("/api/query_common_item", backend.paths().get(0));
        page.findViewById(com.dratezo.call.R.id.iv_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void theAnswerBuildsTheTabsAndTheNewsTabListsTheNews() throws Exception {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().endsWith("/api/query_common_item")) {
                    return new MockResponse().setBody("{\"result_status\":\"SUCCESS\",\"result_info\":{\"department\":"
                            + "{\"depDetailId\":3,\"name\":\"心内科\",\"introduce\":\"专治心病\",\"honor\":\"省重点专科\"}}}");
                }
                if (request.getPath().endsWith("/api/department_news") && request.getBody().readUtf8().contains("depDetailId=3")) {
                    return new MockResponse().setBody("{\"result_status\":\"SUCCESS\",\"result_info\":["
                            + "{\"id\":1,\"title\":\"义诊进社区\",\"createTime\":\"2024-05-01\"},{\"id\":2,\"title\":\"新技术开展\",\"createTime\":\"2024-06-01\"}]}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", server.url("/").toString());
        AppStaticConfig.getInstance().loadDomainNames();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DepartmentDetailIntroductionActivity.class)
                .putExtra("commonId", 7).putExtra("depDetailId", (java.io.Serializable) 3);
        DepartmentDetailIntroductionActivity page =
                Robolectric.buildActivity(DepartmentDetailIntroductionActivity.class, intent).setup().visible().get();
        ViewPager pager = page.findViewById(com.dratezo.call.R.id.view_pager);
        for (int i = 0; i < 40 && pager.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(5, ((SlidingTabLayout) page.findViewById(com.dratezo.call.R.id.tab_layout)).getTabCount());
        assertEquals("科室新闻", ((SlidingTabLayout) page.findViewById(com.dratezo.call.R.id.tab_layout)).getTitleView(4).getText().toString());
        assertEquals("专治心病", ((TextView) pager.getChildAt(0).findViewById(com.dratezo.call.R.id.tv_content)).getText().toString());
        for (int tab = 1; tab <= 4; tab++) {
            pager.setCurrentItem(tab, false);
            shadowOf(Looper.getMainLooper()).idle();
        }
        RecyclerView news = pager.findViewById(com.dratezo.call.R.id.rv_department_news);
        for (int i = 0; i < 40 && (news.getAdapter() == null || news.getAdapter().getItemCount() < 2); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        }
        server.shutdown();
        news.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        news.layout(0, 0, 480, 800);
        assertEquals(List.of("义诊进社区", "新技术开展"), List.of(
                ((TextView) news.getChildAt(0).findViewById(com.dratezo.call.R.id.tv_title)).getText().toString(),
                ((TextView) news.getChildAt(1).findViewById(com.dratezo.call.R.id.tv_title)).getText().toString()));
    }
}
