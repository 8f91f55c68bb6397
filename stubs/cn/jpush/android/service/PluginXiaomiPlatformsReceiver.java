// Stand-in for JPush's Xiaomi channel plugin (cn.jpush.android.service.PluginXiaomiPlatformsReceiver): takes
// the forwarded callbacks and, with no JPush server here, does nothing more with them.
package cn.jpush.android.service;

import com.xiaomi.mipush.sdk.PushMessageReceiver;

public class PluginXiaomiPlatformsReceiver extends PushMessageReceiver {
}
