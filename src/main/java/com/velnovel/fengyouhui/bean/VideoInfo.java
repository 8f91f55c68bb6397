/*
 * Public fields describing one video: its uploader, doctor details, price, and flags for purchase,
 * follow, share and coupon state. The class has no methods. Counts are of mixed types, since
 * view_num is a String while host_fans_num is an int, so callers parse view_num before any
 * arithmetic.
 */
package com.velnovel.fengyouhui.bean;

import java.io.Serializable;

public class VideoInfo implements Serializable {
    public int id;
    public String user_id_str;
    public String video_title; // 视频标题
    public String video_url; // 视频地址
    public String view_num; // 浏览次数
    /**
     * A double, so a price such as 9.9 is not exact in binary and sums of prices can drift
     * slightly.
     */
    public double video_price;
    public String video_length; // 时长
    public String video_intro;
    public String video_size; // 大小
    public String cover_img; // 对应图片
    public String host_id;
    public String host_name;
    public String host_icon; // 上传者头像
    public int host_fans_num; // 上传者粉丝数
    public String short_video_url; // 分享短链地址
    public String signature; // 用户签名
    public String video_layout;
    public int user_type;
    public String detail_info;
    public String article_id;
    public int is_shared;
    public String doctor_positional;
    public String doctor_hospital;
    public String doctor_name;
    public int is_buyed;
    public int is_attented; // 1关注 0取消关注
    public int could_get_coupon;
    public int could_use_coupon;
}
