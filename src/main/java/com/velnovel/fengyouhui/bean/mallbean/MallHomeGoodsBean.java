/*
 * Holds one goods entry for the mall home page: ids, name, description, image, label, two prices,
 * position, stock and sales text, each with a plain getter and setter. The constructor fixes the
 * view item type to 12 through the inherited setter. As a result, every instance carries the same
 * type whichever list it ends up in. MallHomeIndexBean, its nested flash-sale and scene beans,
 * MallNewPeopleBean and MallRecommendListBean all keep their goods as this type.
 */
package com.velnovel.fengyouhui.bean.mallbean;

import java.io.Serializable;

public class MallHomeGoodsBean extends BaseMallViewBean implements Serializable
{
    /**
     * Fixed stream version; changing it makes previously serialized copies fail to read back with
     * an InvalidClassException.
     */
    private static final long serialVersionUID = 81269832544927138L;
    
    private String activityId;
    private String defaultImage;
    private String goodsDescription;
    private String goodsId;
    private String goodsName;
    private int isCrossBorder;//是否是保税区(海外直邮)标签
    private String label;
    /**
     * Both prices are plain doubles; nothing here relates leftPrice to rightPrice or checks their
     * order, and an unset price reads as 0.0.
     */
    private double leftPrice;
    private int position;
    private double rightPrice;
    private String salesText;
    /**
     * Primitive count, so an unset stock reads as 0, the same as an explicit zero.
     */
    private int stock;
    
    public MallHomeGoodsBean()
    {
        // Set in the constructor, so the type 12 is in place before any field is filled, without
        // callers having to remember it.
        setItemType(12);
    }
    
    public String getActivityId()
    {
        return activityId;
    }
    
    public String getDefaultImage()
    {
        return defaultImage;
    }
    
    public String getGoodsDescription()
    {
        return goodsDescription;
    }
    
    public String getGoodsId()
    {
        return goodsId;
    }
    
    public String getGoodsName()
    {
        return goodsName;
    }
    
    public int getIsCrossBorder()
    {
        return isCrossBorder;
    }
    
    public String getLabel()
    {
        return label;
    }
    
    public double getLeftPrice()
    {
        return leftPrice;
    }
    
    public int getPosition()
    {
        return position;
    }
    
    public double getRightPrice()
    {
        return rightPrice;
    }
    
    public String getSalesText()
    {
        return salesText;
    }
    
    public int getStock()
    {
        return stock;
    }
    
    public void setActivityId(String activityId)
    {
        this.activityId = activityId;
    }
    
    public void setDefaultImage(String defaultImage)
    {
        this.defaultImage = defaultImage;
    }
    
    public void setGoodsDescription(String goodsDescription)
    {
        this.goodsDescription = goodsDescription;
    }
    
    public void setGoodsId(String goodsId)
    {
        this.goodsId = goodsId;
    }
    
    public void setGoodsName(String goodsName)
    {
        this.goodsName = goodsName;
    }
    
    public void setIsCrossBorder(int isCrossBorder)
    {
        this.isCrossBorder = isCrossBorder;
    }
    
    public void setLabel(String label)
    {
        this.label = label;
    }
    
    public void setLeftPrice(double leftPrice)
    {
        this.leftPrice = leftPrice;
    }
    
    public void setPosition(int position)
    {
        this.position = position;
    }
    
    public void setRightPrice(double rightPrice)
    {
        this.rightPrice = rightPrice;
    }
    
    public void setSalesText(String salesText)
    {
        this.salesText = salesText;
    }
    
    public void setStock(int stock)
    {
        this.stock = stock;
    }
}
