/*
 * Adds integral data to the fields inherited from GetVerifyCodeBean: an image path, a rule text,
 * the user's integral count and a list of ShareInfoList.ShareInfoBean entries. Every member is a
 * plain accessor over those fields, apart from toString.
 */
package com.velnovel.fengyouhui.bean.jifenBean;

import com.velnovel.fengyouhui.activity.movement.ShareInfoList;
import com.velnovel.fengyouhui.bean.GetVerifyCodeBean;

import java.io.Serializable;
import java.util.List;

/**
 * "integral_image": "/360F-S/activity-resource/user/activity/20150818/b882662b",
 * "user_integral": 0,
 * "integral_rule": "1.我有的时间我有的时间我有的时间我有的时间我有的时间我有的时间我有的时间我有的时间我有的时间我有的时间我有的时间我有的时间我有的时间我有的时间我有的时间我有的时间我有的时间我有的时间我有的时间我有的时间我有的时间我有的时间我有的时间我有的时间"
 */

public class FindIntegralIndexBean extends GetVerifyCodeBean implements Serializable {

    /**
     * In the sample this is a path starting with a slash, not a full URL.
     */
    private String integral_image;

    private String integral_rule;

    /**
     * An int that reads 0 until set, which matches the sample value, so 0 does not show whether
     * the field was filled.
     */
    private int user_integral;

    private static final long serialVersionUID = -53651319648699736L;
    /**
     * 可赚积分列表
     */
    private List<ShareInfoList.ShareInfoBean> recommend_share_info;

    public String getIntegral_image() {
        return integral_image;
    }

    public String getIntegral_rule() {
        return integral_rule;
    }

    public List<ShareInfoList.ShareInfoBean> getRecommend_share_info() {
        return recommend_share_info;
    }

    public int getUser_integral() {
        return user_integral;
    }

    public void setIntegral_image(String integral_image) {
        this.integral_image = integral_image;
    }

    public void setIntegral_rule(String integral_rule) {
        this.integral_rule = integral_rule;
    }

    public void setRecommend_share_info(List<ShareInfoList.ShareInfoBean> recommend_share_info) {
        this.recommend_share_info = recommend_share_info;
    }

    public void setUser_integral(int user_integral) {
        this.user_integral = user_integral;
    }

    /**
     * Prints the image, the integral count and the rule, but not recommend_share_info or any
     * inherited field, so the string is not a full dump of the object.
     */
    @Override
    public String toString() {
        return "FindIntegralIndexBean{" +
                "integral_image='" + integral_image + '\'' +
                ", user_integral=" + user_integral +
                ", integral_rule='" + integral_rule + '\'' +
                '}';
    }
}
