// Stand-in for TUIOfflinePush's vendor receivers (com.tencent.qcloud.tim.tuiofflinepush.OEMPush): take the
// forwarded Xiaomi and Meizu callbacks; with no IM server here nothing more is done with them.
package com.tencent.qcloud.tim.tuiofflinepush;

import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

public class OEMPush {
    public static class XiaomiMsgReceiver extends PushMessageReceiver {
    }

    public static class MEIZUPushReceiver extends MzPushMessageReceiver {
    }
}
