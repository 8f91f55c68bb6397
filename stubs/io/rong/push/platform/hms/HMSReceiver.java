// Stand-in for RongCloud push's Huawei receiver (io.rong.push.platform.hms.HMSReceiver): the HMS broadcasts
// reach the subclass's onToken/onEvent; RongCloud's own token upload has no server here.
package io.rong.push.platform.hms;

import com.huawei.hms.support.api.push.PushReceiver;

public class HMSReceiver extends PushReceiver {
}
