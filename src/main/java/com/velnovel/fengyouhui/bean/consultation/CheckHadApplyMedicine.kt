/*
 * Wraps a single boolean flag, which is false until set.
 */
package com.velnovel.fengyouhui.bean.consultation

class CheckHadApplyMedicine {
    var flag: Boolean = false
}
