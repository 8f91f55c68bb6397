/*
 * Posts a LoginEvent carrying true on the default EventBus, so registered subscribers can reload
 * after a login.
 */
package com.velnovel.fengyouhui.utils;

import com.velnovel.fengyouhui.activity.model.LoginEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录流程相关
 */
public class LoginFlowUtils {

    /**
     * 登录完成之后通知各页面刷新数据
     */
    public static void refreshAfterLogin() {
        EventBus.getDefault().post(new LoginEvent(true));
    }
}
