/*
 * Carries the new-customer section on its own as a view bean: its goods, the text under the title,
 * a link and a recommendation image. The fields match the same-named ones in MallHomeIndexBean one
 * for one, so the section can be copied across field by field. Unlike MallHomeGoodsBean, it sets
 * no item type in a constructor and keeps whatever the base class gives.
 */
package com.velnovel.fengyouhui.bean.mallbean;

import java.util.List;

/**新人专享*/
public class MallNewPeopleBean extends BaseMallViewBean
{
    private static final long serialVersionUID = -2986287688255127458L;
    /**
     * newUserGoods新客专享商品信息
     */
    private List<MallHomeGoodsBean> newUserGoods;
    /**
     * newUserText新客专享标题下方的一段话
     */
    private String newUserText;
    private String newUserUrl;
    /**
     * newUserimg新人专享推荐图
     */
    private String newUserimg;
    
    public List<MallHomeGoodsBean> getNewUserGoods()
    {
        return newUserGoods;
    }
    
    public String getNewUserText()
    {
        return newUserText;
    }
    
    public String getNewUserUrl()
    {
        return newUserUrl;
    }
    
    public String getNewUserimg()
    {
        return newUserimg;
    }
    
    public void setNewUserGoods(List<MallHomeGoodsBean> newUserGoods)
    {
        this.newUserGoods = newUserGoods;
    }
    
    public void setNewUserText(String newUserText)
    {
        this.newUserText = newUserText;
    }
    
    public void setNewUserUrl(String newUserUrl)
    {
        this.newUserUrl = newUserUrl;
    }
    
    public void setNewUserimg(String newUserimg)
    {
        this.newUserimg = newUserimg;
    }
}
