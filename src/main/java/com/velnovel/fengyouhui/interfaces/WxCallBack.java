/*
 * Callback that receives an openId, an access token and a unionid string.
 */
package com.velnovel.fengyouhui.interfaces;

/**
 * 微信回调
 */
public interface WxCallBack {
    void wxcallback(String openId, String accessToken, String unionid);
}
