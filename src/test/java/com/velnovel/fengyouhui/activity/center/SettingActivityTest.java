package com.velnovel.fengyouhui.activity.center;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.personal.PersonalDetailsActivity;
import com.velnovel.fengyouhui.entities.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Settings as the Me tab opens them: the user's name, masked phone and WeChat state; the profile row opens the profile; an expired password is hinted. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void showsTheUserAndOpensTheProfileWithTheName() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)
                .putExtra(AppConstants.headImgUrlKey, "http://img.example/a.png")
                .putExtra(AppConstants.nicknameKey, "小王").putExtra("user_tel", "13812345678")
                .putExtra("address", "http://h.example/address").putExtra("is_wx_binded", true)
                .putExtra("signature", "");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();

        assertEquals("小王", ((TextView) activity.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("138****5678", ((TextView) activity.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals("已绑定", ((TextView) activity.findViewById(R.id.tv_wechatstate)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_updatepw2).getVisibility());

        activity.findViewById(R.id.rl_baseinfo).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonalDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("小王", next.getStringExtra("name"));
        assertEquals("http://img.example/a.png", next.getStringExtra("portraitUrl"));
    }

    @Test
    public void anExpiredPasswordShowsItsHint() {
        MMKV.defaultMMKV().encode("passwordExpireFlag", "true");
        MMKV.defaultMMKV().encode("passwordExpiredHit", "密码已90天未修改");
        try {
            SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_updatepw2).getVisibility());
            assertEquals("密码已90天未修改", ((TextView) activity.findViewById(R.id.rl_updatepw3)).getText().toString());
        } finally {
            MMKV.defaultMMKV().encode("passwordExpireFlag", "");
        }
    }
}
