package com.velnovel.fengyouhui.activity.points;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;
import com.velnovel.fengyouhui.utils.SpUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import backend.Backend;

/** The points screen the personal tab opens for a signed-in user: the total and the rules page the server names. */
@RunWith(RobolectricTestRunner.class)
public class MyPointsActivityTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void showsThePointsAndOpensTheRules() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        SpUtils.putPreference(RuntimeEnvironment.getApplication(), "token", "t1");
        MyPointsActivity activity = Robolectric.buildActivity(MyPointsActivity.class).setup().get();
        TextView points = activity.findViewById(R.id.integral);
        for (int i = 0; i < 40 && points.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("520", points.getText().toString());
        assertEquals("发票", ((TextView) activity.findViewById(R.id.tv_right)).getText().toString());

        activity.findViewById(R.id.rule).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(IntegralRuleActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://h5.example/rule", next.getStringExtra("url"));
    }
}
