// Stand-in for JPush's Meizu channel plugin (cn.jpush.android.service.PluginMeizuPlatformsReceiver): takes
// the forwarded callbacks and, with no JPush server here, does nothing more with them.
package cn.jpush.android.service;

import com.meizu.cloud.pushsdk.MzPushMessageReceiver;

public class PluginMeizuPlatformsReceiver extends MzPushMessageReceiver {
}
