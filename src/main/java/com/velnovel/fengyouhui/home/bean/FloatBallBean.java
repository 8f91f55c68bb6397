/*
 * Carries the draggable floating ball's settings and exposes them through OperationItem, so code
 * handling operation entries can read its id, name, links, login flag, param and jump type the
 * same way as other entries.
 */
package com.velnovel.fengyouhui.home.bean;

import java.io.Serializable;

/**
 * 漂浮球实体类
 */

public class FloatBallBean implements Serializable, OperationItem {

    public int id;
    public String name;
    public String imgUrl;      //图片地址
    public String appid;       //appid
    public String xcxUrl;      //小程序跳转链接
    public String url;         //h5跳转链接
    public int isLogin;        //1需要依赖APP登录态
    public String param;       //参数 appid，url不对应时，在param补充内容
    public int type;           //1：appid,2：h5,3：微信小程序,4：外联h5,5:发育转余+特殊id,6:原生跳转
    public int displayType;    //1活动时间段内展示，2长期展示
    public int isHidden;       //1:最小化,点击返回后默认再次最小化


    @Override
    public int getOId() {
        return id;
    }

    @Override
    public String getOAppId() {
        return appid;
    }

    @Override
    public String getOXcxUrl() {
        return xcxUrl;
    }

    @Override
    public String getOUrl() {
        return url;
    }

    @Override
    public int getOIsLogin() {
        return isLogin;
    }

    @Override
    public String getOParam() {
        return param;
    }

    @Override
    public int getOType() {
        return type;
    }

    @Override
    public String getOName() {
        return name;
    }

    /**
     * The ball gives OperationItem no icon or sub-icon; imgUrl is not passed through, so callers
     * get empty strings here.
     */
    @Override
    public String getOIcon() {
        return "";
    }

    @Override
    public String getOSubIcon() {
        return "";
    }

    /**
     * Status is fixed at 0 for every ball.
     */
    @Override
    public int getOStatus() {
        return 0;
    }
}
