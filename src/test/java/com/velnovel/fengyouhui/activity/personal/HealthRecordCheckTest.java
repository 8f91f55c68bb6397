package com.velnovel.fengyouhui.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.bean.doctor.ABatchCheckPaperBean;
import com.velnovel.fengyouhui.bean.doctor.CheckPaperBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;
import com.velnovel.fengyouhui.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/** Check reports in the health record: the list shows the server's batches; a batch opened from it fills the editor. */
@RunWith(RobolectricTestRunner.class)
public class HealthRecordCheckTest {

    @Test
    public void theListShowsTheBatches() throws Exception {
        Backend backend = new Backend(new File("stubs/backend/json"));
        try {
            MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
            AppStaticConfig.getInstance().loadDomainNames();
            SpUtils.putPreference(RuntimeEnvironment.getApplication(), AppConstants.tokenKey, "t1");
            HealthRecordCheckListActivity activity = Robolectric.buildActivity(HealthRecordCheckListActivity.class).setup().get();
            for (int i = 0; i < 20; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(backend.paths().toString(), backend.paths().contains("/api/check_paper_list"));
            assertEquals(1, ((RecyclerView) activity.findViewById(R.id.frl_root)).getAdapter().getItemCount());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void aBatchFromTheListFillsTheEditor() {
        List<CheckPaperBean> papers = new ArrayList<>();
        for (String url : new String[] {"http://img.example/1.png", "http://img.example/2.png"}) {
            CheckPaperBean paper = new CheckPaperBean();
            paper.setCheck_img(url);
            papers.add(paper);
        }
        ABatchCheckPaperBean batch = new ABatchCheckPaperBean();
        batch.setBatch("b1");
        batch.setDate("2024-03-01");
        batch.setPatientCheckList(papers);
        Bundle bundle = new Bundle();
        bundle.putSerializable("hrABatchCheck", batch);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HealthRecordCheckEditActivity.class).putExtra("pushBundle", bundle);
        HealthRecordCheckEditActivity activity = Robolectric.buildActivity(HealthRecordCheckEditActivity.class, intent).setup().get();
        assertEquals("2024-03-01", ((TextView) activity.findViewById(R.id.tv_check_date)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_delete).getVisibility());
        // the two pictures and the tile that adds one more
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.rv_check_photos)).getAdapter().getItemCount());
    }
}
