// Stand-in for RongCloud push's Meizu receiver (io.rong.push.platform.meizu.MeiZuReceiver): takes the
// forwarded callbacks; with no RongCloud server here nothing more is done with them.
package io.rong.push.platform.meizu;

import com.meizu.cloud.pushsdk.MzPushMessageReceiver;

public class MeiZuReceiver extends MzPushMessageReceiver {
}
