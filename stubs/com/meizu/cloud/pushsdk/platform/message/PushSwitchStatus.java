// Stand-in for Meizu push's status result (com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus).
package com.meizu.cloud.pushsdk.platform.message;

import java.io.Serializable;

public class PushSwitchStatus implements Serializable {
}
