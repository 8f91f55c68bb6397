/*
 * Declares no fields, so an instance carries no data of its own.
 */
package com.velnovel.fengyouhui.bean.dynamicbean;

import java.io.Serializable;

public class DynamicCommentBean implements Serializable {
}
