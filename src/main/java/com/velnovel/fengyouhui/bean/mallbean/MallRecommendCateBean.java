/*
 * Sorts recommended categories into three lists of the same MallCommonCateBean type: common
 * categories, common diseases and everything else. The fields keep snake_case, so the accessors
 * carry the same underscores, for example getCommon_cate_list.
 */
package com.velnovel.fengyouhui.bean.mallbean;

import java.io.Serializable;
import java.util.List;

public class MallRecommendCateBean implements Serializable
{
    /**
     * Fixed stream version; changing it breaks reading back previously serialized copies.
     */
    private static final long serialVersionUID = 7631286190845108310L;

    private List<MallCommonCateBean> common_cate_list;

    private List<MallCommonCateBean> common_disease_list;

    private List<MallCommonCateBean> other_list;

    public List<MallCommonCateBean> getCommon_cate_list()
    {
        return common_cate_list;
    }

    public List<MallCommonCateBean> getCommon_disease_list()
    {
        return common_disease_list;
    }

    public List<MallCommonCateBean> getOther_list()
    {
        return other_list;
    }

    public void setCommon_cate_list(List<MallCommonCateBean> common_cate_list)
    {
        this.common_cate_list = common_cate_list;
    }

    public void setCommon_disease_list(List<MallCommonCateBean> common_disease_list)
    {
        this.common_disease_list = common_disease_list;
    }

    public void setOther_list(List<MallCommonCateBean> other_list)
    {
        this.other_list = other_list;
    }
}
