/*
 * Calls JumpDispatcher.openCenterEntry with a parsed center info and a "setting" icon, takes the
 * intent it starts from the tab activity, and starts SettingActivity from that same intent. The
 * settings screen must then show the nickname and the bound WeChat state, so whatever the
 * dispatcher puts into the intent has to be enough for that screen.
 */
package com.velnovel.fengyouhui.api2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.center.SettingActivity;
import com.velnovel.fengyouhui.bean.userInfo.CenterInfoDto;
import com.velnovel.fengyouhui.bean.userInfo.IconItemBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Me tab's "setting" icon opens settings with the user's WeChat binding, which settings then show. */
@RunWith(RobolectricTestRunner.class)
public class JumpDispatcherSettingTest {

    @Test
    public void aBoundWeChatIsShownAsBound() {
        Activity tab = Robolectric.buildActivity(Activity.class).setup().get();
        // bindWxBoolean true is the value expected to reach settings as the "已绑定" text.
        CenterInfoDto center = new Gson().fromJson("{\"addressUrl\":\"http://h.example/address\","
                + "\"userInfo\":{\"nickName\":\"小王\",\"userTel\":\"13812345678\",\"bindWxBoolean\":true}}", CenterInfoDto.class);
        // Only skipPage and name are set on the icon; skipPage "setting" is the value that picks
        // the settings screen.
        IconItemBean icon = new Gson().fromJson("{\"skipPage\":\"setting\",\"name\":\"设置\"}", IconItemBean.class);

        new JumpDispatcher().openCenterEntry(tab, center, icon, 0);
        // The intent the dispatcher started on the tab is taken here and reused at 367, so
        // settings sees exactly what the dispatcher sent.
        Intent intent = shadowOf(tab).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        assertEquals("小王", ((TextView) settings.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("已绑定", ((TextView) settings.findViewById(R.id.tv_wechatstate)).getText().toString());
    }
}
