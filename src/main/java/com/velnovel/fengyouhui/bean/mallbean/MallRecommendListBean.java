/*
 * Carries the home recommendation goods as rows, each row its own ArrayList of goods, so a caller
 * can lay them out group by group.
 */
package com.velnovel.fengyouhui.bean.mallbean;

import java.util.ArrayList;
import java.util.List;

/**首页您可能感兴趣的*/
public class MallRecommendListBean extends BaseMallViewBean
{
    private static final long serialVersionUID = 1288413756085709277L;
    /**
     * recommendList首页您可能感兴趣的商品列表，每一项是一组商品
     */
    private List<ArrayList<MallHomeGoodsBean>> recommendList;
    
    public List<ArrayList<MallHomeGoodsBean>> getRecommendList()
    {
        return recommendList;
    }
    
    public void setRecommendList(List<ArrayList<MallHomeGoodsBean>> recommendList)
    {
        this.recommendList = recommendList;
    }
}
