/*
 * Adds nothing to GetVerifyCodeBean, so a result carries only the fields it inherits.
 */
package com.velnovel.fengyouhui.bean.dynamicbean;

import com.velnovel.fengyouhui.bean.GetVerifyCodeBean;
import java.io.Serializable;

public class PublishDynamicResultBean extends GetVerifyCodeBean implements Serializable {
}
