/*
 * Binds the generic array result base to the nested ShareInfoList.ShareInfoBean element type,
 * adding only a fixed serial version.
 */
package com.velnovel.fengyouhui.bean.classroom;

import com.velnovel.fengyouhui.activity.movement.ShareInfoList;
import com.velnovel.fengyouhui.bean.BaseArrayResultBean;

public class GetShareInfoBean extends BaseArrayResultBean<ShareInfoList.ShareInfoBean> {
    private static final long serialVersionUID = -3638491413841743300L;
}
