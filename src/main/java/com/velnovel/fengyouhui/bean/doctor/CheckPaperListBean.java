/*
 * Fixes the generic base's element type to ABatchCheckPaperBean and adds no members of its own.
 */
package com.velnovel.fengyouhui.bean.doctor;

import com.velnovel.fengyouhui.bean.BaseArrayResultBean;

public class CheckPaperListBean extends BaseArrayResultBean<ABatchCheckPaperBean>{
    private static final long serialVersionUID = -7076589467436918527L;

}
