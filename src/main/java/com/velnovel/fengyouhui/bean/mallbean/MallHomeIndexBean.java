/*
 * Mirrors the whole mall home-page payload in one object, keeping each section as a field with
 * plain accessors. The sections are banners, the entry grid, tabs, group-buy, flash sale, new
 * customers, the service bar, special areas, scenes and recommendations. Goods in every section
 * share MallHomeGoodsBean and banner-like items share MallHomeBannerBean, so one entry type serves
 * several sections. Three static nested beans carry the sections with their own shape: flash-sale
 * goods with a time, scene sections pairing a banner with goods, and tabs with an id and a name.
 * MallSpecialSceneListBean and MallTabLayoutListBean reuse these nested types, which ties those
 * classes to this one.
 */
package com.velnovel.fengyouhui.bean.mallbean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here, so the JVM derives one from the class shape, and adding or
 * renaming a field changes it for any stored serialized copy.
 */
public class MallHomeIndexBean implements Serializable
{

    /**
     * activity活动对象
     */
    private MallHomeBannerBean activity;
    /**
     * bannerList顶部轮播图
     */
    private List<MallHomeBannerBean> bannerList;
    /**
     * collageGoodsList拼团商品列表
     */
    private List<MallHomeGoodsBean> collageGoodsList;
    /**
     * collageTime 拼团时间
     */
    private long collageTime;
    /**
     * collageUrl拼团跳转地址
     */
    private String collageUrl;
    /**
     * diamondPosition金刚位
     */
    private List<MallHomeBannerBean> diamondPosition;
    /**
     * indexTabVoList tabLayout分组
     */
    private List<IndexTabVoListBean> indexTabVoList;
    /**
     * newUserGoods新客专享商品信息
     */
    private List<MallHomeGoodsBean> newUserGoods;
    /**
     * newUserText新客专享标题下方的一段话
     */
    private String newUserText;
    /**
     * Link for the new-customer section; it sits with newUserText and newUserimg, and
     * MallNewPeopleBean repeats all four new-customer fields one for one.
     */
    private String newUserUrl;
    /**
     * newUserimg新人专享推荐图
     */
    private String newUserimg;
    /**
     * recommendGoodsList为首页您可能感兴趣的商品列表
     */
    private List<MallHomeGoodsBean> recommendGoodsList;
    /**
     * searchKeyword搜索词
     */
    private String searchKeyword;
    /**
     * seckillUrl 秒杀跳转地址
     */
    private String seckillUrl;
    /**
     * Flash-sale block; its goods and its time live in SecKillVoBean, apart from seckillUrl, so
     * the link and the contents can be set independently.
     */
    private SecKillVoBean seckillVo;
    /**
     * serviceBarImg 服务条
     */
    private String serviceBarImg;
    /**
     * serviceBarUrl 服务条跳转链接
     */
    private String serviceBarUrl;
    /**
     * specialArea 特色专场
     */
    private List<MallHomeBannerBean> specialArea;
    /**
     * specialFieldVoList场景专场
     */
    private List<SpecialFieldVoListBean> specialFieldVoList;
    /**
     * tabGoodsList 首页tab中的商品列表
     */
    private List<MallHomeGoodsBean> tabGoodsList;
    
    public MallHomeBannerBean getActivity()
    {
        return activity;
    }
    
    /**
     * Returns the stored list itself, not a copy, so a caller that edits it changes this bean; it
     * stays null until set.
     */
    public List<MallHomeBannerBean> getBannerList()
    {
        return bannerList;
    }
    
    public List<MallHomeGoodsBean> getCollageGoodsList()
    {
        return collageGoodsList;
    }
    
    /**
     * Primitive long, so a missing value reads as 0 rather than null, and callers cannot tell an
     * absent time from zero.
     */
    public long getCollageTime()
    {
        return collageTime;
    }
    
    public String getCollageUrl()
    {
        return collageUrl;
    }
    
    public List<MallHomeBannerBean> getDiamondPosition()
    {
        return diamondPosition;
    }
    
    public List<IndexTabVoListBean> getIndexTabVoList()
    {
        return indexTabVoList;
    }
    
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
    
    public List<MallHomeGoodsBean> getRecommendGoodsList()
    {
        return recommendGoodsList;
    }
    
    public String getSearchKeyword()
    {
        return searchKeyword;
    }
    
    public String getSeckillUrl()
    {
        return seckillUrl;
    }
    
    public SecKillVoBean getSeckillVo()
    {
        return seckillVo;
    }
    
    public String getServiceBarImg()
    {
        return serviceBarImg;
    }
    
    public String getServiceBarUrl()
    {
        return serviceBarUrl;
    }
    
    public List<MallHomeBannerBean> getSpecialArea()
    {
        return specialArea;
    }
    
    public List<SpecialFieldVoListBean> getSpecialFieldVoList()
    {
        return specialFieldVoList;
    }
    
    public List<MallHomeGoodsBean> getTabGoodsList()
    {
        return tabGoodsList;
    }
    
    public void setActivity(MallHomeBannerBean activity)
    {
        this.activity = activity;
    }
    
    /**
     * Stores the reference as given; passing null clears the section.
     */
    public void setBannerList(List<MallHomeBannerBean> bannerList)
    {
        this.bannerList = bannerList;
    }
    
    public void setCollageGoodsList(List<MallHomeGoodsBean> collageGoodsList)
    {
        this.collageGoodsList = collageGoodsList;
    }
    
    public void setCollageTime(long collageTime)
    {
        this.collageTime = collageTime;
    }
    
    public void setCollageUrl(String collageUrl)
    {
        this.collageUrl = collageUrl;
    }
    
    public void setDiamondPosition(List<MallHomeBannerBean> diamondPosition)
    {
        this.diamondPosition = diamondPosition;
    }
    
    public void setIndexTabVoList(List<IndexTabVoListBean> indexTabVoList)
    {
        this.indexTabVoList = indexTabVoList;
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
    
    public void setRecommendGoodsList(List<MallHomeGoodsBean> recommendGoodsList)
    {
        this.recommendGoodsList = recommendGoodsList;
    }
    
    public void setSearchKeyword(String searchKeyword)
    {
        this.searchKeyword = searchKeyword;
    }
    
    public void setSeckillUrl(String seckillUrl)
    {
        this.seckillUrl = seckillUrl;
    }
    
    public void setSeckillVo(SecKillVoBean seckillVo)
    {
        this.seckillVo = seckillVo;
    }
    
    public void setServiceBarImg(String serviceBarImg)
    {
        this.serviceBarImg = serviceBarImg;
    }
    
    public void setServiceBarUrl(String serviceBarUrl)
    {
        this.serviceBarUrl = serviceBarUrl;
    }
    
    public void setSpecialArea(List<MallHomeBannerBean> specialArea)
    {
        this.specialArea = specialArea;
    }
    
    public void setSpecialFieldVoList(List<SpecialFieldVoListBean> specialFieldVoList)
    {
        this.specialFieldVoList = specialFieldVoList;
    }
    
    public void setTabGoodsList(List<MallHomeGoodsBean> tabGoodsList)
    {
        this.tabGoodsList = tabGoodsList;
    }
    
    /**
     * Groups the flash-sale goods with their time value so both arrive in one object under
     * seckillVo; like the outer class it declares no serialVersionUID.
     */
    public static class SecKillVoBean implements Serializable
    {
        /**
         * Holds MallHomeGoodsBean entries, so each carries the item type 12 set in that class's
         * constructor.
         */
        private List<MallHomeGoodsBean> goodsVoList;
    
        /**
         * 秒杀时间
         */
        private long time;
        
        public List<MallHomeGoodsBean> getGoodsVoList()
        {
            return goodsVoList;
        }
        
        public long getTime()
        {
            return time;
        }
        
        public void setGoodsVoList(List<MallHomeGoodsBean> goodsVoList)
        {
            this.goodsVoList = goodsVoList;
        }
        
        public void setTime(long time)
        {
            this.time = time;
        }
    }
    
    /**
     * One scene section: a header banner and the goods listed under it. MallSpecialSceneListBean
     * holds a list of these, so changing fields here changes that bean's content too.
     */
    public static class SpecialFieldVoListBean implements Serializable
    {
        /**
         * A single banner for the section; it is null if the section came without one, whether or
         * not goodsVoList is filled.
         */
        private MallHomeBannerBean bannerVo;
        
        private List<MallHomeGoodsBean> goodsVoList;
        
        public MallHomeBannerBean getBannerVo()
        {
            return bannerVo;
        }
        
        public List<MallHomeGoodsBean> getGoodsVoList()
        {
            return goodsVoList;
        }
        
        public void setBannerVo(MallHomeBannerBean bannerVo)
        {
            this.bannerVo = bannerVo;
        }
        
        public void setGoodsVoList(List<MallHomeGoodsBean> goodsVoList)
        {
            this.goodsVoList = goodsVoList;
        }
    }
    
    /**
     * One tab of the home tab layout, a string id paired with a display name;
     * MallTabLayoutListBean reuses it for its tabList.
     */
    public static class IndexTabVoListBean implements Serializable
    {
        /**
         * Kept as a String even when it looks numeric, so "01" and "1" stay different ids.
         */
        private String id;
        private String name;
    
        public String getId()
        {
            return id;
        }
    
        public String getName()
        {
            return name;
        }
    
        public void setId(String id)
        {
            this.id = id;
        }
    
        public void setName(String name)
        {
            this.name = name;
        }
    }


}
