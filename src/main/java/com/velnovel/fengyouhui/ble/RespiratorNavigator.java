/*
 * openConnectPage starts ConnectRespiratorActivity from the given Activity. logMessage receives
 * BleManager's log strings, and its body is empty, so they go nowhere.
 */
package com.velnovel.fengyouhui.ble;

import android.app.Activity;
import android.content.Intent;

import com.velnovel.fengyouhui.respirator.ui.ConnectRespiratorActivity;

/**
 * 导航
 */
public class RespiratorNavigator {

    public static void openConnectPage(Activity activity){
        Intent intent = new Intent(activity, ConnectRespiratorActivity.class);
        activity.startActivity(intent);
    }

    public static void logMessage(String message){
    }
}
