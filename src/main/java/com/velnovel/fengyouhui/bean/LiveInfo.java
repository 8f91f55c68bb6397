package com.velnovel.fengyouhui.bean;

public class LiveInfo {
    /**
     * id is an int while room_id and live_host_id are Strings. Unset ints read 0, which clashes
     * with the 0 meanings given for the flags below.
     */
    public int id;
    public String room_id;
    //医生昵称
    public String host_name;
    public String live_host_id;
    //如:大人儿科主治医师
    public String positional;
    public String hospital;
    /**
     * A double, so a price such as 0.1 is not stored exactly and == comparisons can fail.
     */
    public double live_price;
    public String live_title;
    //如:[{"account_list":[{"target":"121","item":"png","translate":"","type":"B01"}]}] 不为空表示为vip
    public String user_id_str;
    //医生的个性签名
    public String signature;
    //0:主播发起直播 1:主播接受医生推流
    public int push_tag;
    public String cover_img;
    //医生头像
    public String host_icon;
    public int host_fans_num;
    public String rtmp_pull_url;
    public String hls_pull_url;
    public String http_pull_url;
    //直播状态 0:直播已结束,1:开始直播
    public int live_status;
    public String live_user_intro;
    public String live_detail;
    public int live_start_time;

    public int user_type;

    public String doctor_openid;//医生融云openid
    public int is_shared;//1-已分享 0-未分享
    public int could_get_coupon;//1-可领取优惠券 0-不可领取
    public double max_coupon_price;//优惠券面值 0-无可领取优惠券
    public int is_buyed;//0-未购课 1- 已购课
    public int could_use_coupon;//0-无可用优惠券 1 - 有可用优惠券
    public int is_attented;//是否关注 0-未关注 1- 已关注

}
