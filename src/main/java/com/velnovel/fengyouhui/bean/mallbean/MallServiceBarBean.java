/*
 * Carries the service bar on its own as a view bean: an image and the link opened from it,
 * mirroring the two serviceBar fields in MallHomeIndexBean. Both are plain strings with no check,
 * so either may be null or empty.
 */
package com.velnovel.fengyouhui.bean.mallbean;

/**服务条*/
public class MallServiceBarBean extends BaseMallViewBean
{
    private static final long serialVersionUID = -8237450991881735772L;
    /**
     * serviceBarImg 服务条
     */
    private String serviceBarImg;
    /**
     * serviceBarUrl 服务条跳转链接
     */
    private String serviceBarUrl;
    
    public String getServiceBarImg()
    {
        return serviceBarImg;
    }
    
    public String getServiceBarUrl()
    {
        return serviceBarUrl;
    }
    
    public void setServiceBarImg(String serviceBarImg)
    {
        this.serviceBarImg = serviceBarImg;
    }
    
    public void setServiceBarUrl(String serviceBarUrl)
    {
        this.serviceBarUrl = serviceBarUrl;
    }
}
