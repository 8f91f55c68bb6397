/*
 * Specializes BaseArrayResultBean to StationMessageBean elements and adds only a fixed
 * serialVersionUID.
 */
package com.velnovel.fengyouhui.bean.message;

import com.velnovel.fengyouhui.bean.BaseArrayResultBean;

/**
 * @Descript:站内信数据实体类
 */
public class FindStationMessageBean extends BaseArrayResultBean<StationMessageBean> {

    private static final long serialVersionUID = 3706101876123374065L;
}
