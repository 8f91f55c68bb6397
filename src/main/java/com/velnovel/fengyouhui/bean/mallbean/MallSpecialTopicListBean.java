/*
 * Carries the special-topic entries on their own as a view bean; each entry is a
 * MallHomeBannerBean, the same type used for banners and the entry grid in MallHomeIndexBean.
 */
package com.velnovel.fengyouhui.bean.mallbean;

import java.util.List;

/**特色专场专题*/
public class MallSpecialTopicListBean extends BaseMallViewBean
{
    private static final long serialVersionUID = -771589777148439524L;
    /**
     * specialTopicList 特色专场专题列表
     */
    private List<MallHomeBannerBean> specialTopicList;
    
    public List<MallHomeBannerBean> getSpecialTopicList()
    {
        return specialTopicList;
    }
    
    public void setSpecialTopicList(List<MallHomeBannerBean> specialTopicList)
    {
        this.specialTopicList = specialTopicList;
    }
}
