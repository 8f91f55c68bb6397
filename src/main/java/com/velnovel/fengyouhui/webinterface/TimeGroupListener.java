/*
 * Callback that receives a time group number together with a TimeGroupListBean.
 */
package com.velnovel.fengyouhui.webinterface;

import com.velnovel.fengyouhui.bean.wechat.TimeGroupListBean;

public interface TimeGroupListener {
    void onTimeGroupChanged(int timeGroupNumber, TimeGroupListBean timeGroupListBean);
}
