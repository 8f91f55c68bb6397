/*
 * Carries the scene sections on their own as a view bean, reusing
 * MallHomeIndexBean.SpecialFieldVoListBean so each entry pairs a banner with its goods exactly as
 * in the home payload.
 */
package com.velnovel.fengyouhui.bean.mallbean;

import java.util.List;

/**场景专场列表*/
public class MallSpecialSceneListBean extends BaseMallViewBean
{
    private static final long serialVersionUID = 8310498171103948985L;
    /**
     * specialFieldVoList场景专场
     */
    private List<MallHomeIndexBean.SpecialFieldVoListBean> specialFieldVoList;
    
    public List<MallHomeIndexBean.SpecialFieldVoListBean> getSpecialFieldVoList()
    {
        return specialFieldVoList;
    }
    
    public void setSpecialFieldVoList(List<MallHomeIndexBean.SpecialFieldVoListBean> specialFieldVoList)
    {
        this.specialFieldVoList = specialFieldVoList;
    }
}
