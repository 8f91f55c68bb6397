/*
 * Adds nothing to GetVerifyCodeBean; it is a distinct type with no fields or methods of its own.
 */
package com.velnovel.fengyouhui.bean.live;

import com.velnovel.fengyouhui.bean.GetVerifyCodeBean;
import java.io.Serializable;

public class LivePayBean extends GetVerifyCodeBean implements Serializable {
}
