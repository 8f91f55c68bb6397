/*
 * Carries the home tab list on its own as a view bean, reusing
 * MallHomeIndexBean.IndexTabVoListBean so each tab keeps the same id and name as in the home
 * payload.
 */
package com.velnovel.fengyouhui.bean.mallbean;

import java.util.List;

/**首页TabLayout分类*/
public class MallTabLayoutListBean extends BaseMallViewBean
{
    private static final long serialVersionUID = 7588476210080146704L;
    /**
     * tabList tabLayout分组
     */
    private List<MallHomeIndexBean.IndexTabVoListBean>  tabList;

    public List<MallHomeIndexBean.IndexTabVoListBean> getTabList()
    {
        return tabList;
    }

    public void setTabList(List<MallHomeIndexBean.IndexTabVoListBean> tabList)
    {
        this.tabList = tabList;
    }
}
