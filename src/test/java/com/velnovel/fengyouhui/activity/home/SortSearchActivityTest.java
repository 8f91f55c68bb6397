package com.velnovel.fengyouhui.activity.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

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

/** Search results as the search input opens them for the find-doctor screen: searchType 7 and the keyword. */
@RunWith(RobolectricTestRunner.class)
public class SortSearchActivityTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void doctorSearchShowsTheKeywordAndTheDoctorFilters() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SortSearchActivity.class)
                .putExtra("searchType", 7).putExtra("keyWord", "头痛");
        SortSearchActivity activity = Robolectric.buildActivity(SortSearchActivity.class, intent).setup().get();

        EditText field = activity.findViewById(R.id.et_search);
        assertEquals("头痛", field.getText().toString());
        assertEquals("搜医生/搜药品/查疾病", field.getHint().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_doctor).getVisibility());
    }
}
