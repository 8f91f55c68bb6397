/*
 * Detail of one goods evaluation, extending MallFailBean, with public fields only.
 */
package com.velnovel.fengyouhui.bean;

import com.velnovel.fengyouhui.bean.mallbean.MallFailBean;

public class MallGoodsEvaluateDetailResult extends MallFailBean{

    public String portrait;
    public String anonymous;
    public String comment;
    public String evaluation_time;
    public int evaluation;
    public String user_name;
    public String pay_time;
    /**
     * A single String; any splitting into several image paths is left to the caller.
     */
    public String evaluation_imgs;

}
