package com.velnovel.fengyouhui.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velnovel.fengyouhui.AppBackend;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.MainActivity;
import com.velnovel.fengyouhui.home.adapter.HomeDataAdapter;
import com.velnovel.fengyouhui.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;

/** The home tab of the main screen lists the server's booths: core services, common services and best services. */
@RunWith(RobolectricTestRunner.class)
public class HomeMainFragmentTest {

    @Test
    public void listsTheBoothsOfTheServer() throws Exception {
        Backend backend = new Backend(new File("stubs/backend/json"));
        try {
            AppBackend.point(backend.start());
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            RecyclerView list = main.findViewById(R.id.rv_home_list);
            for (int i = 0; i < 100 && !(list.getAdapter() instanceof HomeDataAdapter && list.getChildCount() == 4); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            List<String> texts = new ArrayList<>();
            TestServer.collect(list, texts);
            assertTrue(texts.toString(), texts.containsAll(Arrays.asList(
                    "在线问诊", "医生在线解答", "预约挂号", "买药", "健康档案", "体检报告", "用药提醒", "精选服务")));
            // Logged out, the best-services booth shows its two resource pictures.
            assertEquals(View.VISIBLE, list.findViewById(R.id.ll_two_best_service).getVisibility());
        } finally {
            backend.stop();
        }
    }
}
