// Stand-in for RongCloud push's Xiaomi receiver (io.rong.push.platform.mi.MiMessageReceiver): takes the
// forwarded callbacks; with no RongCloud server here nothing more is done with them.
package io.rong.push.platform.mi;

import com.xiaomi.mipush.sdk.PushMessageReceiver;

public class MiMessageReceiver extends PushMessageReceiver {
}
