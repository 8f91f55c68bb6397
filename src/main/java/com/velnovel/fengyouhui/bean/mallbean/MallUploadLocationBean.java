/*
 * Adds no fields, so it carries only the inherited status and msg.
 */
package com.velnovel.fengyouhui.bean.mallbean;

import java.io.Serializable;

public class MallUploadLocationBean extends MallFailBean implements Serializable {
}
