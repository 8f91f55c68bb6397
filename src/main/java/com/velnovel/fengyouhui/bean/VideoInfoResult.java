/*
 * Wraps a VideoInfo with its share list, a read-info record, a user id and name, and a coin total.
 * Serializing a populated instance succeeds only if every nested type is itself Serializable.
 */
package com.velnovel.fengyouhui.bean;

import com.velnovel.fengyouhui.activity.movement.ShareInfoList;

import java.io.Serializable;
import java.util.List;

public class VideoInfoResult implements Serializable {
    public VideoInfo video; // 视频详情
    public List<ShareInfoList> shareInfos; // 分享列表
    public ReadInfoBean read_info;
    public String user_id;//用户默认标识是否是等待坐诊医生的坐诊视频到分享页面时判断坐诊医生把坐诊视频发给当前用户，还是发给其他人match=1,发给自己match=0
    public String user_name;
    public int user_total_fyb;//风有币

    /**
     * Static and Serializable, so it nests inside the outer result when serialized; it holds read
     * status fields, all as strings.
     */
    public static class ReadInfoBean implements Serializable {
        public String msg;
        public String num;
        public String id;
        public String status;
    }
}
