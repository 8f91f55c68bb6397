// Stand-in for RongCloud push's Huawei HMS service (io.rong.push.platform.hms.HMSPushService): a plain
// service; no HMS push arrives without the vendor SDK.
package io.rong.push.platform.hms;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.huawei.hms.push.RemoteMessage;

public class HMSPushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }
}
