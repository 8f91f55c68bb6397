/*
 * Calls PaymentHelper.payWeixin on a bare Robolectric activity with a few pay parameters and
 * expects it to end with a toast saying the WeChat client is not installed, since the test
 * environment has no WeChat app.
 */
package com.velnovel.fengyouhui.api2;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.velnovel.fengyouhui.bean.WeixinPayParamsBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PaymentHelperTest {

    @Test
    public void weChatPayWithoutTheWeChatAppOnlyTellsTheUser() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Only appid, prepayid and extraData are set; every other field keeps its default.
        WeixinPayParamsBean bean = new WeixinPayParamsBean();
        bean.setAppid("app");
        bean.setPrepayid("prepay");
        bean.setExtraData("wenzhen");

        new PaymentHelper().payWeixin(activity, bean);

        assertEquals("微信客户端未安装", ShadowToast.getTextOfLatestToast());
    }
}
