// Stand-in for Meizu push's status result (com.meizu.cloud.pushsdk.platform.message.SubTagsStatus).
package com.meizu.cloud.pushsdk.platform.message;

import java.io.Serializable;

public class SubTagsStatus implements Serializable {
}
