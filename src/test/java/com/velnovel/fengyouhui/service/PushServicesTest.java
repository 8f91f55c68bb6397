/*
 * Resolves each push service through the package manager as its SDK does, so a missing manifest
 * entry fails with a message naming the class. It then creates the service and delivers one start
 * command.
 */
package com.velnovel.fengyouhui.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The push SDKs' services: each is found by the SDK through the manifest and starts there. */
@RunWith(RobolectricTestRunner.class)
public class PushServicesTest {

    private void startsAsTheSdkStartsIt(Class<? extends Service> type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0);
        assertNotNull(type.getName() + " is not declared", info);
        // The resolved entry must name this exact class, not another service that answers the same
        // intent.
        assertEquals(type.getName(), info.serviceInfo.name);
        // startCommand(0, 1) passes no flags and start id 1; get() returns the service instance,
        // which must be non-null.
        assertNotNull(Robolectric.buildService(type, intent).create().startCommand(0, 1).get());
    }

    @Test
    public void theJPushAndHuaweiServicesAreDeclaredAndStart() {
        startsAsTheSdkStartsIt(MyJCommonService.class);
        startsAsTheSdkStartsIt(PushService.class);
        startsAsTheSdkStartsIt(HuaWeiPushService.class);
    }
}
