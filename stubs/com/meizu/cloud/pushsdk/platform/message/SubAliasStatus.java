// Stand-in for Meizu push's status result (com.meizu.cloud.pushsdk.platform.message.SubAliasStatus).
package com.meizu.cloud.pushsdk.platform.message;

import java.io.Serializable;

public class SubAliasStatus implements Serializable {
}
