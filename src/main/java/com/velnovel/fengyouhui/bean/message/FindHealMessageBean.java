/*
 * Specializes BaseArrayResultBean to CommonSkipBean elements and adds only a fixed
 * serialVersionUID.
 */
package com.velnovel.fengyouhui.bean.message;

import com.velnovel.fengyouhui.bean.BaseArrayResultBean;
import com.velnovel.fengyouhui.bean.homebean.CommonSkipBean;

public class FindHealMessageBean extends BaseArrayResultBean<CommonSkipBean> {

    private static final long serialVersionUID = 2469037384055498307L;

}
